/*
 * Stops the element itself taking focus while still grouping focus for its children.
 */
package fleet.compose.foundation

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties

fun Modifier.nonFocusable(): Modifier =
  focusProperties { canFocus = false }
    .focusGroup()
