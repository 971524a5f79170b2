// Stand-in for the outside `noriaComposed` that this project's Compose build provides; not in Compose itself.
package androidx.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.modifierLocalConsumer
import noria.NoriaContext

/**
 * Like [composed]: [factory] is composed for each element, once the modifier locals provided around the element
 * can be read through its [NoriaContext].
 */
fun Modifier.noriaComposed(factory: @Composable (NoriaContext) -> Modifier): Modifier = composed {
  var modifierLocals by remember { mutableStateOf<ModifierLocalReadScope?>(null) }
  val modifier = modifierLocals?.let { factory(remember(it) { NoriaContext(it) }) } ?: Modifier
  Modifier.modifierLocalConsumer { modifierLocals = this }.then(modifier)
}
