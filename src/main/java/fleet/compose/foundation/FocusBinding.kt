/*
 * Keeps a selected id behind a getter and setter pair that both run in ClosureContext, together
 * with an observable focus flag and a map from ids to FocusRequester; unbound supplies that pair
 * backed by its own Compose state.
 */
package fleet.compose.foundation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import noria.ClosureContext

class FocusBinding<T>(
    internal val selectedId: ClosureContext.() -> T,
    internal val onFocusChanged: ClosureContext.(T) -> Unit,
) {
    internal var hasFocus by mutableStateOf(false)

    /**
     * Keyed by id, so each id has at most one requester.
     */
    internal val focusRequesters = mutableMapOf<T, FocusRequester>()

    companion object {

        fun <T> unbound(initiallySelectedId: T): FocusBinding<T> {
            // Both lambdas below capture this one state, so the getter returns whatever the setter
            // last wrote.
            var selectedId by mutableStateOf(initiallySelectedId)

            return FocusBinding(
                {
                    selectedId
                },
                { newValue ->
                    selectedId = newValue
                },
            )
        }
    }
}
