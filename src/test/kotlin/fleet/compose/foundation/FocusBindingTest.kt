/*
 * Tests focus routing through FocusBinding. A parent with focusBinding, which a FocusRequester can
 * focus, passes focus to the child target whose id matches the binding's getter. A change of
 * selection moves focus with no new request. A group target passes focus to its focusable child.
 * With no matching target the parent keeps focus and reports null. When two targets share an id,
 * disposing the older one leaves the newer one registered.
 */
package fleet.compose.foundation

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class FocusBindingTest {
  @Test
  fun focusEntersSelectedTargetAndFollowsSelection() = runComposeUiTest {
    var selected by mutableStateOf("b")
    // Getter and setter over a snapshot state, so the setter's changes show up in the getter.
    val binding = FocusBinding({ selected }, { selected = it })
    val bindingRequester = FocusRequester()
    val focused = mutableMapOf<String, Boolean>()
    setContent {
      Row(Modifier.focusRequester(bindingRequester).focusBinding(binding)) {
        for (id in listOf("a", "b", "c")) {
          Box(Modifier.size(10.dp).onFocusChanged { focused[id] = it.isFocused }.focusBindingTarget(id))
        }
      }
    }
    runOnIdle { bindingRequester.requestFocus() }
    waitForIdle()
    // Focus lands on "b", the selected id, not on the first child.
    assertEquals(mapOf("a" to false, "b" to true, "c" to false), focused)

    // Only the selection changes; no focus request is made.
    runOnIdle { selected = "c" }
    waitForIdle()
    assertEquals(mapOf("a" to false, "b" to false, "c" to true), focused)
  }

  @Test
  fun groupTargetPassesFocusToItsChild() = runComposeUiTest {
    // The binding's selected id is "group", which names the group box below, not a plain target.
    val binding = FocusBinding.unbound("group")
    val bindingRequester = FocusRequester()
    var childFocused = false
    setContent {
      Row(Modifier.focusRequester(bindingRequester).focusBinding(binding)) {
        Box(Modifier.size(10.dp).focusBindingTarget("a"))
        Box(Modifier.size(10.dp).focusBindingGroup("group")) {
          Box(Modifier.size(5.dp).onFocusChanged { childFocused = it.isFocused }.focusable())
        }
      }
    }
    runOnIdle { bindingRequester.requestFocus() }
    waitForIdle()
    assertTrue(childFocused)
  }

  @Test
  fun bindingWithoutSelectedTargetTakesFocusAndReportsNull() = runComposeUiTest {
    val reported = mutableListOf<String?>()
    // The getter never names a target; the setter records whatever the binding reports.
    val binding = FocusBinding<String?>({ null }, { reported += it })
    val bindingRequester = FocusRequester()
    var bindingFocused = false
    setContent {
      Row(Modifier.focusRequester(bindingRequester).onFocusChanged { bindingFocused = it.isFocused }.focusBinding(binding)) {
        Box(Modifier.size(10.dp).focusBindingTarget("a"))
      }
    }
    runOnIdle { bindingRequester.requestFocus() }
    waitForIdle()
    assertTrue(bindingFocused)
    // The parent itself holds focus, and the binding reported a single null selection.
    assertEquals(listOf(null), reported)
  }

  @Test
  fun disposedTargetLeavesTheNewerRegistrationOfItsId() = runComposeUiTest {
    var newerShown by mutableStateOf(false)
    var olderShown by mutableStateOf(true)
    val binding = FocusBinding.unbound("a")
    val bindingRequester = FocusRequester()
    var newerFocused = false
    setContent {
      Row(Modifier.focusRequester(bindingRequester).focusBinding(binding)) {
        // Registered first under "a".
        if (olderShown) Box(Modifier.size(10.dp).focusBindingTarget("a"))
        // Registered second under the same id, replacing the older requester in the binding's map.
        if (newerShown) Box(Modifier.size(10.dp).onFocusChanged { newerFocused = it.isFocused }.focusBindingTarget("a"))
      }
    }
    runOnIdle { newerShown = true }
    // The older target's dispose sees that the mapped requester is not its own and leaves the
    // entry alone.
    runOnIdle { olderShown = false }
    runOnIdle { bindingRequester.requestFocus() }
    waitForIdle()
    // Focus still reaches the newer target, so its registration survived.
    assertTrue(newerFocused)
  }
}
