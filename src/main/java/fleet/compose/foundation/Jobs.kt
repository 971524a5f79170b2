/*
 * Bridges coroutine work into Noria state cells and Compose effects for composable code. Each cell
 * helper creates a cell, then starts a collector or producer through launchOnce or launchRestart,
 * and both of these end in LaunchedBackgroundEffect. That effect runs its block on
 * Dispatchers.Default, holding a Mutex remembered per call site, so a run started after a key
 * change waits until the cancelled run releases the lock.
 */
package fleet.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import noria.Cell
import noria.NoriaContext
import noria.state
import noria.ui.core.OffshoreContext

@Deprecated("Use Compose API instead")
@Composable
fun <T> NoriaContext.flowCell(initialValue: T? = null, body: suspend () -> Flow<T>): Cell<T> {
  // The cell is typed T? and cast to Cell<T> on return, so until the flow first emits, readers get
  // initialValue, which is null by default.
  val state = state<T?> { initialValue }
  launchOnce {
    body().collect { value -> state.update { value } }
  }
  @Suppress("UNCHECKED_CAST")
  return state as Cell<T>
}

@Deprecated("Use Compose API instead")
@Composable
fun <T> NoriaContext.flowCellRestart(vararg deps: Any?, onCompletion: () -> Unit = {}, body: suspend () -> Flow<T>): Cell<T> {
  val state = state<T?> { null }
  launchRestart(*deps) {
    body().collect { value -> state.update { value } }
    // This is reached only when the flow completes normally; a restart from changed deps cancels
    // collect, which then throws, so onCompletion is skipped.
    onCompletion()
  }
  @Suppress("UNCHECKED_CAST")
  return state as Cell<T>
}

@Deprecated("Use Compose API instead")
@Composable
fun <T> NoriaContext.stateFlowCell(stateFlow: StateFlow<T>): Cell<T> {
  // Seeding from the current value gives readers a value at once, before the collector starts.
  val state = state { stateFlow.value }
  launchOnce {
    stateFlow.collect { value -> state.update { value } }
  }
  return state
}

@Deprecated("Use Compose API instead")
@Composable
fun <T1, T2, R> NoriaContext.combinedStateFlowCell(
  stateFlowA: StateFlow<T1>,
  stateFlowB: StateFlow<T2>,
  transform: (T1, T2) -> R,
): Cell<R> {
  // The cell is seeded by applying transform to both current values, so with values 1 and 2 and a
  // summing transform it reads 3 before combine emits.
  val state = state { transform(stateFlowA.value, stateFlowB.value) }
  launchOnce {
    stateFlowA.combine(stateFlowB, transform)
      .collect { value -> state.update { value } }
  }
  return state
}

@Deprecated("Use Compose API instead, most probably LaunchedEffect(Unit) is enough, but take into account that the block will be called on the Main dispatcher in this case")
@Composable
fun NoriaContext.launchOnce(block: suspend OffshoreContext.() -> Unit) {
  launchRestart(block = block)
}

@Composable
fun NoriaContext.LaunchedBackgroundEffect(
  block: suspend CoroutineScope.() -> Unit,
) {
  LaunchedBackgroundEffect(Unit, block = block)
}

@Composable
fun NoriaContext.LaunchedBackgroundEffect(
  key1: Any?,
  block: suspend CoroutineScope.() -> Unit,
) {
  // Keeps runs of the block from overlapping when the effect restarts.
  val mutex = remember { Mutex() }
  LaunchedEffect(key1 = key1) {
    // LaunchedEffect starts on the composition's coroutine context; this moves the block onto the
    // Default pool.
    withContext(Dispatchers.Default) {
      mutex.withLock { block() }
    }
  }
}

@Composable
fun NoriaContext.LaunchedBackgroundEffect(
  key1: Any?,
  key2: Any?,
  block: suspend CoroutineScope.() -> Unit,
) {
  val mutex = remember { Mutex() }
  LaunchedEffect(key1 = key1, key2 = key2) {
    withContext(Dispatchers.Default) {
      mutex.withLock { block() }
    }
  }
}

@Composable
fun NoriaContext.LaunchedBackgroundEffect(
  key1: Any?,
  key2: Any?,
  key3: Any?,
  block: suspend CoroutineScope.() -> Unit,
) {
  val mutex = remember { Mutex() }
  LaunchedEffect(key1 = key1, key2 = key2, key3 = key3) {
    withContext(Dispatchers.Default) {
      mutex.withLock { block() }
    }
  }
}

@Composable
fun NoriaContext.LaunchedBackgroundEffect(
  vararg keys: Any?,
  block: suspend CoroutineScope.() -> Unit,
) {
  val mutex = remember { Mutex() }
  // An empty keys array, as launchOnce passes, gives an effect that no key change restarts.
  LaunchedEffect(*keys) {
    withContext(Dispatchers.Default) {
      mutex.withLock { block() }
    }
  }
}

@Composable
@Deprecated("Use Compose API instead, most probably LaunchedEffect(deps) is enough, but take into account" +
    "that block will be called on Main dispatcher in this case")
private fun NoriaContext.launchRestart(vararg deps: Any?, block: suspend OffshoreContext.() -> Unit) {
  LaunchedBackgroundEffect(*deps) { block(OffshoreContext) }
}

@Deprecated("Use Compose API instead")
@Composable
fun <T> NoriaContext.produceCell(
  vararg deps: Any?,
  initialValue: T,
  resetInitialValue: Boolean = false,
  produce: suspend OffshoreContext.() -> T
): Cell<T> {
  val state = state { initialValue }
  launchRestart(*deps) {
    // With resetInitialValue true, each restart shows initialValue while produce runs; otherwise
    // the cell keeps the previous result, say "a", until the new one is stored.
    if (resetInitialValue) {
      state.update { initialValue }
    }
    val result = produce()
    state.update { result }
  }
  return state
}
