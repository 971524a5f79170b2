/*
 * Makes a stored value callable with no arguments, and each call runs its onRemembered hook.
 */
package fleet.compose.foundation

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

private class FocusBindingRemembered4(
    private val remembered: Any?,
) : () -> Unit {
    override fun invoke() {
        // A bad cast or an exception from the hook ends up only as a logged error, never thrown to
        // the caller.
        try {
            (remembered as RememberObserver).onRemembered()
        } catch (throwable: Throwable) {
            RuntimeLogger.logger.error(throwable, "Failed to call onRemembered on $remembered")
        }
    }
}
