package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.noriaComposed
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

// Moves focus to the destination when this element is disposed while it still holds focus.
public fun Modifier.focusRedirectOnDispose(destination: () -> FocusRequester): Modifier =
    noriaComposed {
        // Kept current across recompositions so disposal calls the latest destination, since the
        // effect below is keyed on Unit and registered once.
        val currentRedirectFocusRequester by rememberUpdatedState(destination)
        var focusState by remember { mutableStateOf<FocusState?>(null) }
        // Compose clears the focus of a removed element before onDispose runs, so disposal reads
        // the state as of the last composition.
        val composedFocusState by rememberUpdatedState(focusState)

        val compositionCoroutineScope = rememberCoroutineScope()
        DisposableEffect(Unit) {
            onDispose {
                // The scope is cancelled along with the composition being disposed, so
                // NonCancellable lets the launched request still run after disposal.
                compositionCoroutineScope.launch(NonCancellable) {
                    // Null until the first focus event, which counts as not focused.
                    if (composedFocusState?.hasFocus == true) {
                        currentRedirectFocusRequester()?.requestFocus()
                    }
                }
            }
        }
        Modifier.onFocusChanged { focusState = it }
    }
