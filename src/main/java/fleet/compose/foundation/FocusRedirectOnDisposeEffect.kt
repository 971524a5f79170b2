/*
 * Acts as a DisposableEffect body: each call wraps the composition scope, the shared mutable focus
 * state and the requester-provider state in a new FocusRedirectOnDisposeResult.
 */
package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

import kotlinx.coroutines.CoroutineScope

internal class FocusRedirectOnDisposeEffect(
  private val compositionCoroutineScope: CoroutineScope,
  private val focusState: MutableState<FocusState>,
  private val currentRedirectFocusRequester: State<() -> FocusRequester>
): Function1<DisposableEffectScope, DisposableEffectResult> {

  // Registers the dispose callback that redirects focus once the effect leaves the composition.
  override operator fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    // Passing the State, not its current lambda, lets the result use whichever provider is current
    // when it reads it.
    return FocusRedirectOnDisposeResult(
      compositionCoroutineScope,
      focusState,
      currentRedirectFocusRequester
    )
  }
}
