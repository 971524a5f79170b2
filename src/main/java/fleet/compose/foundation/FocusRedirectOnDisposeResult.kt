/*
 * Bundles a coroutine scope, the element's last recorded focus state and a state holding the
 * redirect lambda, all read only when dispose runs.
 */
package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * On dispose, moves focus to the latest redirect requester if this element still had focus.
 */
internal class FocusRedirectOnDisposeResult(
  private val compositionCoroutineScope: CoroutineScope,
  private val focusState: MutableState<FocusState>,
  private val currentRedirectFocusRequester: State<() -> FocusRequester>
) : DisposableEffectResult {

  override fun dispose() {
    // NonCancellable detaches the check from the scope's job, so cancelling that job does not stop
    // it.
    compositionCoroutineScope.launch(NonCancellable) {
      if (focusState.value.hasFocus) {
        // The lambda is called only here, so the requester used is the latest one.
        currentRedirectFocusRequester.value().requestFocus()
      }
    }
  }
}
