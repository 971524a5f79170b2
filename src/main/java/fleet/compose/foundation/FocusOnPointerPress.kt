/*
 * Makes a pointer press request focus through the given FocusRequester while the element reports
 * no focus. Events are read in the Initial pass, so this runs before children handle them.
 */
package fleet.compose.foundation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.noriaComposed
import androidx.compose.ui.util.fastFirstOrNull

fun Modifier.focusOnPointerPress(
    focusRequester: FocusRequester,
    focusState: () -> FocusState?,
): Modifier = noriaComposed {
    // The pointerInput coroutine restarts only when focusRequester changes, so it reads the getter
    // through this state to see the latest lambda.
    val currentFocusStateGetter by rememberUpdatedState(focusState)

    Modifier.pointerInput(focusRequester) {
        awaitPointerEventScope {
            while (true) {
                val pointerEvent = awaitPointerEvent(pass = PointerEventPass.Initial)

                // Request focus only when not already focused and a pointer went down
                if (currentFocusStateGetter()?.hasFocus != true && pointerEvent.type == PointerEventType.Press && pointerEvent.changes.fastFirstOrNull { it.changedToDown() } != null) {
                    // Because the check is != true, a null focus state counts as unfocused and
                    // still leads to a request.
                    focusRequester.requestFocus()
                }
            }
        }
    }
}
