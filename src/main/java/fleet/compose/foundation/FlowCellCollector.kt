/*
 * Collects a flow into a state cell, passing each emitted value to set.
 */
package fleet.compose.foundation

import kotlinx.coroutines.flow.FlowCollector
import noria.StateCell
import noria.set

private class FlowCellCollector<T>(private val state: StateCell<T>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      state.set(value)
   }
}
