/*
 * When the effect starts, it stores one target's focus requester under its id in the binding's
 * map. The same three values then go to the dispose result.
 */
package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusRequester

private class FocusBindingTargetEffect(
    private val focusBinding: FocusBinding<Any?>,
    private val id: Any?,
    private val focusRequester: FocusRequester,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        focusBinding.focusRequesters[id] = focusRequester
        // Disposal gets the exact binding, id and requester registered by this start.
        return FocusBindingDisposeResult(focusBinding, id, focusRequester)
    }
}
