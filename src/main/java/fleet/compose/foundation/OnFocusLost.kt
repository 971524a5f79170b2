/*
 * Keeps the last seen focus state in remembered state and runs a callback only on a
 * focused-to-unfocused change.
 */
package fleet.compose.foundation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.noriaComposed

// Calls [block] whenever the element loses the focus it had before.
fun Modifier.onFocusLost(block: () -> Unit): Modifier = noriaComposed { noriaContext ->
  with(noriaContext) {
    var hadFocusBefore by remember { mutableStateOf(false) }
    Modifier.onFocusChanged { state ->
      val hadFocus = hadFocusBefore
      hadFocusBefore = state.isFocused
      if (hadFocus && !state.isFocused) {
        block()
      }
    }
  }
}
