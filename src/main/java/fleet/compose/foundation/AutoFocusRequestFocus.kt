/*
 * A suspend step that asks focusRequester for focus only when the stored state shows no focus and
 * the composition flag still reads true.
 */
package fleet.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope

private class AutoFocusRequestFocus(
    private val focusRequester: FocusRequester,
    private val focusStateHolder: MutableState<FocusState?>,
    private val stillInCompositionHolder: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null state counts as unfocused, because null != true.
        if (focusStateHolder.autoFocusGetFocusState()?.hasFocus != true) {
            // If the flag is false, no focus request is made.
            if (stillInCompositionHolder.autoFocusIsStillInComposition()) {
                focusRequester.requestFocus()
            }
        }
    }
}
