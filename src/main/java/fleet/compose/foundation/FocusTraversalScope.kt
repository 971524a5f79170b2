package fleet.compose.foundation

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties

import noria.impl.RTclosure

/**
 * Applies the focus properties first, then marks the node as a focus group so traversal treats its
 * children as one scope.
 */
public fun Modifier.focusTraversalScope(): Modifier {
  // The focus properties block is wrapped as a runtime closure with no captured values.
  return focusProperties(
    RTclosure(arrayOf(), FocusTraversalScopeProperties)
  ).focusGroup()
}
