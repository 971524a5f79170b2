/*
 * Collects a flow into a state cell, replacing its value through update on each emission.
 */
package fleet.compose.foundation

import kotlinx.coroutines.flow.FlowCollector
import noria.StateCell

private class FlowCellRestartCollector<T>(private val state: StateCell<T>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      state.update { value }
   }
}
