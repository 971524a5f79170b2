/*
 * Turns the binding's selected-id lookup into a function of the context, which is passed through
 * unchanged.
 */
package fleet.compose.foundation

import noria.NoriaContext

private class FocusBindingTargetSelectedId(
    private val focusBinding: FocusBinding<Any?>,
) : (NoriaContext) -> Any? {
    override fun invoke(context: NoriaContext): Any? {
        return focusBinding.selectedId(context)
    }
}
