package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.focus.FocusRequester

/**
 * Removes a target's requester from its binding when that target leaves composition.
 */
internal class FocusBindingDisposeResult(
    private val focusBinding: FocusBinding<Any?>,
    private val id: Any?,
    private val focusRequester: FocusRequester,
) : DisposableEffectResult {
    override fun dispose() {
        // A newer target may have registered the same id; only this target's requester is removed.
        if (focusBinding.focusRequesters[id] == focusRequester) {
            focusBinding.focusRequesters.remove(id)
        }
    }
}
