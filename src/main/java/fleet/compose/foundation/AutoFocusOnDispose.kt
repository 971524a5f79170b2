package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/**
 * Sets the shared holder back to false on dispose, so a late focus request is skipped.
 */
internal class AutoFocusOnDispose(
    private val stillInCompositionHolder: MutableState<Boolean>
) : DisposableEffectResult {

    /**
     * Runs when the effect leaves composition; the holder is shared with the pending focus
     * request.
     */
    override fun dispose() {
        stillInCompositionHolder.autoFocusSetStillInComposition(false)
    }
}
