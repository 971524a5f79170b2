package fleet.compose.foundation

import androidx.compose.ui.focus.FocusProperties

/**
 * The node itself cannot take focus; the focus group after it groups its children.
 */
internal object FocusTraversalScopeProperties : (FocusProperties) -> Unit {
  override fun invoke(focusProperties: FocusProperties) {
    // Only canFocus changes; every other property keeps its default.
    focusProperties.canFocus = false
  }
}
