/*
 * A disposable-effect body that sets the shared composition flag to true as soon as the effect
 * starts.
 */
package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

private class AutoFocusDisposableEffect(
    private val stillInCompositionHolder: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        stillInCompositionHolder.autoFocusSetStillInComposition(true)
        // The same holder goes into the dispose result, so setup and disposal both work on one
        // flag.
        return AutoFocusOnDispose(stillInCompositionHolder)
    }
}
