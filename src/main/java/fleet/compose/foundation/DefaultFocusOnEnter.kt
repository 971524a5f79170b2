/*
 * Turns the node into a focus group that, when focus enters it, hands focus to the given
 * requester's node.
 */
package fleet.compose.foundation

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties

fun Modifier.defaultFocusOnEnter(focusRequester: FocusRequester): Modifier {
    return focusProperties {
        enter = { focusRequester }
    }.focusGroup()
}
