// Stand-in for the outside `noria.ui.core` package; not the real library.
package noria.ui.core

import androidx.compose.runtime.Composable
import noria.NoriaContext

/** The context handed to background blocks. */
object OffshoreContext

@Composable
fun NoriaContext.boundary(content: @Composable () -> Unit) = content()
