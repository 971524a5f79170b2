/*
 * Tests the cell and effect helpers that run on a NoriaContext, the remember-observer action
 * classes and animateValueWithInitialTarget. Most tests set content through setNoriaContent,
 * change a snapshot state or an external flow, channel or deferred, then poll with waitFor until
 * the cell shows the value. Keys held in mutableStateOf are changed inside runOnIdle, which forces
 * a recomposition. Deprecation warnings are suppressed for the whole file.
 */
@file:Suppress("DEPRECATION")

package fleet.compose.foundation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import fleet.compose.foundation.animation.animateValueWithInitialTarget
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import noria.Cell
import noria.NoriaContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class CellsTest {
  /**
   * A new NoriaContext is built each time the root content lambda runs, and the test content runs
   * as its extension.
   */
  private fun ComposeUiTest.setNoriaContent(content: @Composable NoriaContext.() -> Unit) = setContent { NoriaContext().content() }

  /**
   * Polls the condition for up to 5,000 ms and fails the test if it never holds.
   */
  private fun ComposeUiTest.waitFor(condition: () -> Boolean) = waitUntil(timeoutMillis = 5_000, condition = condition)

  @Test
  fun flowCellStartsAtItsInitialValueThenFollowsTheFlow() = runComposeUiTest {
    val source = MutableSharedFlow<Int>()
    var recompositions by mutableStateOf(0)
    val starts = AtomicInteger()
    lateinit var cell: Cell<Int>
    lateinit var nullCell: Cell<Int?>
    setNoriaContent {
      // initialValue reads recompositions, so it is 1 on the first pass and would be 2 after the
      // bump below. The counter records how often the flow block runs.
      cell = flowCell(initialValue = recompositions + 1) { starts.incrementAndGet(); source }
      // Without an initial value the cell starts at null.
      nullCell = flowCell { source }
    }
    // Two subscribers, one per cell, show that both collections started before anything is
    // emitted.
    waitFor { source.subscriptionCount.value == 2 }
    assertEquals(1, cell.read())
    assertNull(nullCell.read())

    // Emitting on a shared flow suspends, so it runs in runBlocking.
    runBlocking { source.emit(5) }
    waitFor { cell.read() == 5 && nullCell.read() == 5 }
    // Bumping this state makes the content recompose with a new initialValue.
    runOnIdle { recompositions++ }
    waitForIdle()
    // One start and the value 5 show that recomposition neither restarts the flow nor applies the
    // new initial value.
    assertEquals(1, starts.get())
    assertEquals(5, cell.read())
  }

  @Test
  fun flowCellRestartRestartsOnKeyChangeAndCompletesOnce() = runComposeUiTest {
    var key by mutableStateOf(1)
    val channels = mapOf(1 to Channel<Int>(), 2 to Channel())
    val completions = AtomicInteger()
    lateinit var cell: Cell<Int?>
    setNoriaContent {
      // The block picks the channel for the current key, so a key change switches to the other
      // channel.
      cell = flowCellRestart(key, onCompletion = { completions.incrementAndGet() }) { channels.getValue(key).receiveAsFlow() }
    }
    waitForIdle()
    assertNull(cell.read())
    runBlocking { channels.getValue(1).send(10) }
    waitFor { cell.read() == 10 }

    runOnIdle { key = 2 }
    waitForIdle()
    runBlocking { channels.getValue(2).send(20) }
    waitFor { cell.read() == 20 }
    // Replacing the flow for key 1 after the key change has not counted as a completion.
    assertEquals(0, completions.get())
    // Closing the channel ends receiveAsFlow normally, which must fire onCompletion exactly once.
    channels.getValue(2).close()
    waitFor { completions.get() == 1 }
  }

  @Test
  fun stateFlowCellHoldsTheValueAtOnceAndFollowsIt() = runComposeUiTest {
    val source = MutableStateFlow("first")
    lateinit var cell: Cell<String>
    setNoriaContent { cell = stateFlowCell(source) }
    // Read at once, without waiting: the cell starts from the StateFlow's current value.
    assertEquals("first", cell.read())
    source.value = "second"
    waitFor { cell.read() == "second" }
  }

  @Test
  fun combinedStateFlowCellFollowsBothFlows() = runComposeUiTest {
    val a = MutableStateFlow(1)
    val b = MutableStateFlow(10)
    lateinit var cell: Cell<Int>
    // Starts at 1 + 10 = 11, then follows each source: 2 + 10 = 12, then 2 + 20 = 22.
    setNoriaContent { cell = combinedStateFlowCell(a, b) { x, y -> x + y } }
    assertEquals(11, cell.read())
    a.value = 2
    waitFor { cell.read() == 12 }
    b.value = 20
    waitFor { cell.read() == 22 }
  }

  @Test
  fun produceCellKeepsOrResetsItsValueWhileProducingAfterAKeyChange() = runComposeUiTest {
    var key by mutableStateOf(1)
    val results = mapOf(1 to CompletableDeferred<Int>(), 2 to CompletableDeferred())
    lateinit var keeping: Cell<Int>
    lateinit var resetting: Cell<Int>
    setNoriaContent {
      // Both cells await the deferred chosen by the key; only the second resets on a key change.
      keeping = produceCell(key, initialValue = 0) { results.getValue(key).await() }
      resetting = produceCell(key, initialValue = 0, resetInitialValue = true) { results.getValue(key).await() }
    }
    waitForIdle()
    assertEquals(listOf(0, 0), listOf(keeping.read(), resetting.read()))
    results.getValue(1).complete(1)
    waitFor { keeping.read() == 1 && resetting.read() == 1 }

    runOnIdle { key = 2 }
    // While the producer for key 2 still waits, the resetting cell falls back to 0 and the keeping
    // cell holds 1.
    waitFor { resetting.read() == 0 }
    assertEquals(1, keeping.read())
    results.getValue(2).complete(2)
    waitFor { keeping.read() == 2 && resetting.read() == 2 }
  }

  @Test
  fun launchedBackgroundEffectRunsOffTheUiThreadAndRestartsAfterThePreviousRunLeftTheLock() {
    // One lambda per overload, taking one to four keys; the extra keys stay 0, so only the first
    // key changes.
    val overloads = listOf<@Composable NoriaContext.(Int, suspend CoroutineScope.() -> Unit) -> Unit>(
      { key, block -> LaunchedBackgroundEffect(key, block = block) },
      { key, block -> LaunchedBackgroundEffect(key, 0, block = block) },
      { key, block -> LaunchedBackgroundEffect(key, 0, 0, block = block) },
      { key, block -> LaunchedBackgroundEffect(key, 0, 0, 0, block = block) },
    )
    // Each overload gets its own compose test, so events and key start fresh.
    for (effect in overloads) runComposeUiTest {
      var key by mutableStateOf(1)
      val events = Collections.synchronizedList(mutableListOf<String>())
      setNoriaContent {
        // The composition thread, compared later with the thread the effect body runs on.
        val uiThread = Thread.currentThread()
        val run = key
        effect(run) {
          events += "start $run off the UI thread: ${Thread.currentThread() != uiThread}"
          try {
            awaitCancellation()
          } finally {
            // Cleanup takes 100 ms. If a restart began before it finished, "start 2" would be
            // logged before "left 1".
            withContext(NonCancellable) { delay(100) }
            events += "left $run"
          }
        }
      }
      waitFor { events.size == 1 }
      runOnIdle { key = 2 }
      waitFor { events.size == 3 }
      // This order shows the run for key 2 starts only after the run for key 1 has left.
      assertEquals(listOf("start 1 off the UI thread: true", "left 1", "start 2 off the UI thread: true"), events)
    }
  }

  @Test
  fun onRememberedActionsCallTheObserverAndLogFailures() {
    val previousLogger = RuntimeLogger.logger
    val logged = mutableListOf<String>()
    // Collects only the messages, so the test can check which failures were logged.
    RuntimeLogger.logger = object : RuntimeLogger.Logger {
      override fun error(throwable: Throwable, message: String) {
        logged += message
      }
    }
    try {
      // Each constructor takes any value and yields an action that is then called.
      val actions = listOf<(Any) -> () -> Unit>(
        ::AutoFocusRemember1, ::AutoFocusRemember2, ::AutoFocusRemember3, ::AutoFocusRemember4, ::AutoFocusRemember5,
        ::AutoFocusRemember6, ::OnRememberedAction1, ::OnRememberedAction2, ::OnRememberedCoroutineScopeAction1,
        ::OnRememberedCoroutineScopeAction2,
      )
      for (action in actions) {
        var remembered = 0
        // A working observer, which must be notified once.
        action(object : RememberObserver {
          override fun onRemembered() { remembered++ }
          override fun onForgotten() = Unit
          override fun onAbandoned() = Unit
        })()
        action(object : RememberObserver {
          // A throwing observer; its toString is what shows up in the logged message.
          override fun onRemembered() = error("fails")
          override fun onForgotten() = Unit
          override fun onAbandoned() = Unit
          override fun toString() = "throwing observer"
        })()
        // A plain string; the logged message ends with the string itself.
        action("not an observer")()
        // Only the working observer counted a call; the other two calls did not throw out of the
        // action.
        assertEquals(1, remembered)
      }
      // Every action logs the two failures, in call order, and nothing else.
      assertEquals(
        List(actions.size) { listOf("Failed to call onRemembered on throwing observer", "Failed to call onRemembered on not an observer") }.flatten(),
        logged,
      )
    } finally {
      // Restores the global logger even when an assertion fails.
      RuntimeLogger.logger = previousLogger
    }
  }

  @Test
  fun animateValueWithInitialTargetAnimatesToANewTargetOnly() = runBlocking(object : MonotonicFrameClock {
    // Runs each frame at once with the current time, so the animation runs in real time without a
    // UI.
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(System.nanoTime())
  }) {
    val animatable = Animatable(0f)
    val settled = mutableListOf<Float>()
    val spec = mutableStateOf(tween<Float>(durationMillis = 20))
    val listener = mutableStateOf<((Float) -> Unit)?>({ settled += it })
    // The first call animates from 0 to 1 and reports the settled value 1f to the listener.
    animateValueWithInitialTarget(1f, animatable, spec, listener)
    assertEquals(listOf(1f), settled)
    assertEquals(1f, animatable.value)
    // Same target again: no new animation and no second report.
    animateValueWithInitialTarget(1f, animatable, spec, listener)
    assertEquals(listOf(1f), settled)
  }
}
