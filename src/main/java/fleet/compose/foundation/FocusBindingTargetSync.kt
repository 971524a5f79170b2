package fleet.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import noria.ClosureContext

private class FocusBindingTargetSync(
    private val focusBinding: FocusBinding<Any?>,
    private val id: Any?,
    private val focusRequester: FocusRequester,
    private val focusStateDelegate: MutableState<FocusState?>,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // The selected target takes focus when the binding is focused but this target is not.
        if (focusBinding.selectedId(ClosureContext) == id && !(focusStateDelegate.value?.hasFocus ?: false) && focusBinding.hasFocus) {
            focusRequester.requestFocus()
        }
    }
}
