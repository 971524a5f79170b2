/*
 * Builds a modifier that asks for keyboard focus once, after the node enters composition. A
 * remembered requester is attached to the node, and a focus-change callback records the latest
 * state. A launched effect then checks that state and a composition flag before it makes the
 * request.
 */
package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.noriaComposed

fun Modifier.autoFocus(): Modifier = noriaComposed { noriaContext ->
    with(noriaContext) {
        val focusRequester = remember { FocusRequester() }

        var focusState by remember { mutableStateOf<FocusState?>(null) }
        // Set to true by the disposable effect below and back to false on dispose, so the launched
        // effect can tell whether the modifier is still composed.
        var stillInComposition by remember { mutableStateOf(false) }

        DisposableEffect(Unit) {
            stillInComposition = true
            onDispose {
                stillInComposition = false
            }
        }

        // Requests focus once, unless it already holds focus or the modifier has left composition
        LaunchedEffect(focusRequester) {
            // Skips the request when the node or a child already reports focus; a null state (no
            // callback yet) still requests.
            if (stillInComposition && focusState?.hasFocus != true) {
                focusRequester.requestFocus()
            }
        }

        // The requester must be attached through this chain before requestFocus can reach the
        // node, and each reported state is stored for the check above.
        Modifier.focusRequester(focusRequester).onFocusChanged {
            focusState = it
        }
    }
}

/**
 * These accessors only read or write the wrapped value of a state holder.
 */
internal fun MutableState<Boolean>.autoFocusSetStillInComposition(stillInComposition: Boolean) {
    value = stillInComposition
}

internal fun MutableState<Boolean>.autoFocusIsStillInComposition(): Boolean = value

internal fun MutableState<FocusState?>.autoFocusSetFocusState(focusState: FocusState?) {
    value = focusState
}

internal fun MutableState<FocusState?>.autoFocusGetFocusState(): FocusState? = value
