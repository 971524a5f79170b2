package fleet.compose.foundation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.modifier.modifierLocalOf
import androidx.compose.ui.modifier.modifierLocalProvider
import androidx.compose.ui.noriaComposed
import noria.ClosureContext
import noria.memo

/**
 * Null means no enclosing focusBinding.
 */
private val ModifierLocalFocusBinding = modifierLocalOf<FocusBinding<*>?> { null }

/**
 * Makes this node the focus root of the given [FocusBinding] and provides the binding to [focusBindingTarget] children.
 * When focus enters the binding, it is redirected to the target registered for the [FocusBinding.selectedId].
 */
fun <T> Modifier.focusBinding(focusBinding: FocusBinding<T>): Modifier = onFocusChanged {
        // hasFocus covers focus anywhere inside the binding, which targets read before moving
        // focus.
        focusBinding.hasFocus = it.hasFocus

        // If the binding itself is focused while nothing is selected, report an empty selection
        if (it.isFocused && focusBinding.selectedId(ClosureContext) == null) {
            focusBinding.onFocusChanged(ClosureContext, null as T)
        }
    }.focusProperties {
        // The binding itself can be focused only while no target is registered for the selected ID
        canFocus = focusBinding.selectedId(ClosureContext)?.let { focusBinding.focusRequesters[it] } == null

        // Redirect focus directly to the child we want (selected child), instead of entering in order
        enter = { direction ->
            when {
                direction == FocusDirection.Enter -> {
                    val requester = focusBinding.focusRequesters[focusBinding.selectedId(ClosureContext)]
                    // Entry is redirected while a target is registered for the selected ID; while
                    // none is, canFocus lets the binding take focus itself.
                    requester!!
                }

                else -> FocusRequester.Default
            }
        }
    }.focusTarget().modifierLocalProvider(ModifierLocalFocusBinding) { focusBinding }

/**
 * Like [focusBindingTarget] for the given [id], but the node itself cannot take focus and passes it on to its children.
 */
fun <T : Any> Modifier.focusBindingGroup(id: T): Modifier = focusProperties { canFocus = false }.focusBindingTarget(id)

/**
 * Registers this node as the focus target for the given [id] in the enclosing [focusBinding]. The registered target is the one
 * focused when the corresponding [FocusBinding] is entered with this [id] selected.
 */
fun <T : Any> Modifier.focusBindingTarget(id: T): Modifier = noriaComposed { noriaContext ->
    with(noriaContext) {
        val focusRequester = remember { FocusRequester() }
        var focusState by remember { mutableStateOf<FocusState?>(null) }
        // The cast is unchecked; the binding must come from an enclosing focusBinding whose type
        // accepts this ID.
        @Suppress("UNCHECKED_CAST") val focusBinding = ModifierLocalFocusBinding.current as FocusBinding<in T>

        // Register the focus requester for this ID, and unregister it on dispose unless another target replaced it.
        DisposableEffect(focusBinding, id) {
            focusBinding.focusRequesters[id] = focusRequester
            onDispose {
                // A newer target may have registered the same ID before this one is disposed;
                // removing only our own requester keeps the newer registration.
                if (focusBinding.focusRequesters[id] == focusRequester) {
                    focusBinding.focusRequesters.remove(id)
                }
            }
        }

        // Save the selector
        val selectedId = memo {
            when {
                // Reading the selection only while the binding has focus means focus moves are
                // triggered only when focus is in the binding, not on every selection change.
                focusBinding.hasFocus -> focusBinding.selectedId(ClosureContext)
                else -> null
            }
        }

        LaunchedEffect(selectedId) {
            // Binding has focus and selected this target: move focus here unless it is already focused
            if (focusBinding.hasFocus && focusBinding.selectedId(ClosureContext) == id && focusState?.isFocused != true) {
                focusRequester.requestFocus()
            }
        }

        Modifier.onFocusChanged {
            focusState = it
            // Any focus inside this target, including in its children, reports this ID as the
            // selection.
            if (it.hasFocus) focusBinding.onFocusChanged(ClosureContext, id)
        }.focusRequester(focusRequester).focusTarget()
    }
}
