/*
 * Tests the focus modifiers one by one: autoFocus, defaultFocusOnEnter, focusOnPointerPress,
 * focusRedirectOnDispose, focusTraversalScope with nonFocusable, and onFocusLost. Each test builds
 * a small tree of boxes and tracks focus through onFocusChanged flags or maps. It moves focus with
 * FocusRequester, the focus manager or a mouse press, and each step runs inside runOnIdle. The
 * asserts check which element holds focus after every step.
 */
package fleet.compose.foundation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performMouseInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class FocusModifiersTest {
  @Test
  fun autoFocusTakesFocusOnceOnEnteringComposition() = runComposeUiTest {
    var recompositions by mutableStateOf(0)
    val other = FocusRequester()
    var autoFocused = false
    var otherFocused = false
    setContent {
      Column {
        // The tag holds the recomposition count, so a bump recomposes this box and a later assert
        // can find it as "auto1".
        Box(Modifier.testTag("auto$recompositions").onFocusChanged { autoFocused = it.isFocused }.autoFocus().focusTarget())
        Box(Modifier.focusRequester(other).onFocusChanged { otherFocused = it.isFocused }.focusTarget())
      }
    }
    waitForIdle()
    assertTrue(autoFocused)

    runOnIdle { other.requestFocus() }
    // The box recomposes while another element holds focus; autoFocus must not take it back.
    runOnIdle { recompositions++ }
    waitForIdle()
    onNodeWithTag("auto1").assertExists()
    assertFalse(autoFocused)
    assertTrue(otherFocused)
  }

  @Test
  fun defaultFocusOnEnterLandsOnTheRequester() = runComposeUiTest {
    val group = FocusRequester()
    val second = FocusRequester()
    val focused = mutableMapOf<String, Boolean>()
    setContent {
      // Focus entering the column must go to the second box, even though the first one comes
      // earlier.
      Column(Modifier.focusRequester(group).defaultFocusOnEnter(second)) {
        Box(Modifier.size(10.dp).onFocusChanged { focused["first"] = it.isFocused }.focusable())
        Box(Modifier.size(10.dp).focusRequester(second).onFocusChanged { focused["second"] = it.isFocused }.focusable())
      }
    }
    runOnIdle { group.requestFocus() }
    waitForIdle()
    assertEquals(mapOf("first" to false, "second" to true), focused)
  }

  @Test
  fun focusOnPointerPressFocusesTheElement() = runComposeUiTest {
    val requester = FocusRequester()
    var focusState: FocusState? = null
    setContent {
      // The lambda gives the modifier the box's latest focus state. onFocusChanged stores that
      // state, and the requester is attached after the press modifier.
      Box(Modifier.size(20.dp).testTag("pressed").focusOnPointerPress(requester) { focusState }
            .focusRequester(requester).onFocusChanged { focusState = it }.focusTarget())
    }
    waitForIdle()
    // Not focused before the press.
    assertFalse(focusState!!.isFocused)
    // A press alone, with no release, must be enough to focus the box.
    onNodeWithTag("pressed").performMouseInput { press() }
    waitForIdle()
    assertTrue(focusState!!.isFocused)
  }

  @Test
  fun focusRedirectOnDisposeMovesFocusOnlyFromAFocusedElement() = runComposeUiTest {
    var shown by mutableStateOf(true)
    val destination = FocusRequester()
    val element = FocusRequester()
    val bystander = FocusRequester()
    val focused = mutableMapOf<String, Boolean>()
    setContent {
      Column {
        Box(Modifier.focusRequester(destination).onFocusChanged { focused["destination"] = it.isFocused }.focusTarget())
        Box(Modifier.focusRequester(bystander).onFocusChanged { focused["bystander"] = it.isFocused }.focusTarget())
        if (shown) {
          Box(Modifier.focusRedirectOnDispose { destination }.focusRequester(element).focusTarget())
        }
      }
    }
    // The element gains focus and then leaves composition, so its redirect moves focus to
    // destination.
    runOnIdle { element.requestFocus() }
    runOnIdle { shown = false }
    waitForIdle()
    assertEquals(mapOf("destination" to true, "bystander" to false), focused)

    runOnIdle { bystander.requestFocus() }
    // The element comes back and leaves again while bystander holds focus.
    runOnIdle { shown = true }
    runOnIdle { shown = false }
    waitForIdle()
    // No redirect this time: bystander keeps focus.
    assertEquals(mapOf("destination" to false, "bystander" to true), focused)
  }

  @Test
  fun focusTraversalScopeAndNonFocusableKeepFocusForTheChildren() {
    assertChildrenTakeFocus(Modifier.focusTraversalScope())
    assertChildrenTakeFocus(Modifier.nonFocusable())
  }

  private fun assertChildrenTakeFocus(scopeModifier: Modifier) = runComposeUiTest {
    val node = FocusRequester()
    val first = FocusRequester()
    lateinit var focusManager: FocusManager
    val focused = mutableMapOf<String, Boolean>()
    setContent {
      focusManager = LocalFocusManager.current
      // The scope modifier comes after the node's own requester and focus listener, so the request
      // below targets this node.
      Column(Modifier.focusRequester(node).onFocusChanged { focused["node"] = it.isFocused }.then(scopeModifier)) {
        Box(Modifier.focusRequester(first).onFocusChanged { focused["first"] = it.isFocused }.focusable())
        Box(Modifier.onFocusChanged { focused["second"] = it.isFocused }.focusable())
      }
    }
    // Requesting focus on the node itself must not make it focused.
    runOnIdle { node.requestFocus() }
    waitForIdle()
    assertFalse(focused["node"]!!)

    runOnIdle { first.requestFocus() }
    waitForIdle()
    assertEquals(mapOf("node" to false, "first" to true, "second" to false), focused)
    // Next moves from the first child to the second, so traversal still runs among the children.
    runOnIdle { focusManager.moveFocus(FocusDirection.Next) }
    waitForIdle()
    assertEquals(mapOf("node" to false, "first" to false, "second" to true), focused)
  }

  @Test
  fun onFocusLostRunsOnEachLossOnly() = runComposeUiTest {
    val element = FocusRequester()
    val other = FocusRequester()
    var lost = 0
    setContent {
      Column {
        Box(Modifier.focusRequester(element).onFocusLost { lost++ }.focusTarget())
        Box(Modifier.focusRequester(other).focusTarget())
      }
    }
    waitForIdle()
    // No loss is counted before the element has ever been focused.
    assertEquals(0, lost)
    runOnIdle { element.requestFocus() }
    runOnIdle { other.requestFocus() }
    waitForIdle()
    // One gain followed by one loss counts once.
    assertEquals(1, lost)
  }
}
