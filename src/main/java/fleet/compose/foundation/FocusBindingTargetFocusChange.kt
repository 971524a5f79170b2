/*
 * Stores every focus change for one target in shared state. It notifies the binding only when
 * focus lands on the target or one of its descendants.
 */
package fleet.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import noria.ClosureContext

private class FocusBindingTargetFocusChange(
    private val focusBinding: FocusBinding<Any?>,
    private val id: Any?,
    private val focusStateDelegate: MutableState<FocusState?>,
) : (ClosureContext, FocusState) -> Unit {
    override fun invoke(closureContext: ClosureContext, focusState: FocusState) {
        // This runs on every change, focus loss included, so the stored state is never stale.
        focusStateDelegate.value = focusState
        // This is true when the target itself or any child holds focus.
        if (focusState.hasFocus) {
            focusBinding.onFocusChanged(ClosureContext, id)
        }
    }
}
