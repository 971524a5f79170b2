/*
 * Writes each value the flow emits into a StateCell, replacing whatever it held before.
 */
package fleet.compose.foundation

import kotlinx.coroutines.flow.FlowCollector

import noria.StateCell

private class StateFlowCellCollector<T>(private val state: StateCell<T>) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    state.update { value }
  }
}
