/*
 * Collects a flow into a state cell, overwriting its value with each emitted result.
 */
package fleet.compose.foundation

import kotlinx.coroutines.flow.FlowCollector
import noria.StateCell

private class CombinedStateFlowCellCollector(private val state: StateCell<Any?>) : FlowCollector<Any?> {
   override suspend fun emit(result: Any?) {
      state.update { result }
   }
}
