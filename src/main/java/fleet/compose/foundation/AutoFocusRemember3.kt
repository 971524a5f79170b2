/*
 * Builds a deferred call to target's onRemembered hook.
 */
package fleet.compose.foundation

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

fun AutoFocusRemember3(target: Any): () -> Unit {
    return {
        // The cast sits inside the try, so a target of the wrong type is logged rather than
        // thrown.
        try {
            (target as RememberObserver).onRemembered()
        } catch (e: Throwable) {
            RuntimeLogger.logger.error(e, "Failed to call onRemembered on $target")
        }
    }
}
