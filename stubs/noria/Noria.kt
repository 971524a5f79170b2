// Stand-in for the outside `noria` package (contexts and cells over Compose state); not the real library.
package noria

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalReadScope

interface ClosureContext {
  companion object : ClosureContext
}

/**
 * Receiver of noria composables; inside [androidx.compose.ui.noriaComposed] it also reads the modifier locals
 * provided around the element.
 */
class NoriaContext(private val modifierLocals: ModifierLocalReadScope? = null) : ClosureContext {
  @Composable
  fun <T> getCurrent(compositionLocal: CompositionLocal<T>): T = compositionLocal.current

  val <T> ModifierLocal<T>.current: T
    get() = with(modifierLocals!!) { current }
}

interface Cell<T> {
  fun read(): T
}

interface StateCell<T> : Cell<T> {
  fun update(transform: (T) -> T)
}

fun <T> StateCell<T>.set(value: T) = update { value }

private class ComposeStateCell<T>(private val state: MutableState<T>) : StateCell<T> {
  override fun read(): T = state.value

  override fun update(transform: (T) -> T) {
    state.value = transform(state.value)
  }
}

@Composable
fun <T> NoriaContext.state(init: () -> T): StateCell<T> = remember { ComposeStateCell(mutableStateOf(init())) }

@Composable
fun <T> NoriaContext.memo(body: () -> T): T = remember { derivedStateOf(body) }.value
