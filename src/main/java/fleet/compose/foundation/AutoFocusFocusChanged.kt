/*
 * A focus-changed callback that writes each reported FocusState into a shared holder, so the
 * latest state can be read later.
 */
package fleet.compose.foundation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import noria.ClosureContext

private class AutoFocusFocusChanged(
    private val focusStateHolder: MutableState<FocusState?>
) : (ClosureContext, FocusState) -> Unit {

    override fun invoke(context: ClosureContext, state: FocusState) {
        focusStateHolder.autoFocusSetFocusState(state)
    }
}
