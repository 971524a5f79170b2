/*
 * Invoking it calls onRemembered on the wrapped value and logs, rather than rethrows, any failure.
 */
package fleet.compose.foundation

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.RuntimeLogger

class OnRememberedAction1(
  private val value: Any?
) : Function0<Unit> {

  fun invokeOnRemembered() {
    // A null or non-observer value fails the cast and is logged too.
    try {
      (value as RememberObserver).onRemembered()
    } catch (throwable: Throwable) {
      RuntimeLogger.logger.error(throwable, "Failed to call onRemembered on $value")
    }
  }

  override operator fun invoke() {
    invokeOnRemembered()
  }
}
