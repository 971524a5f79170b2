package fleet.compose.foundation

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
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class FocusBindingTest {
  @Test
  fun focusEntersSelectedTargetAndFollowsSelection() = runComposeUiTest {
    var selected by mutableStateOf("b")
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
    assertEquals(mapOf("a" to false, "b" to true, "c" to false), focused)

    runOnIdle { selected = "c" }
    waitForIdle()
    assertEquals(mapOf("a" to false, "b" to false, "c" to true), focused)
  }
}
