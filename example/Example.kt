// The library's example: a window using WebImage and a focus binding through the public API.
// Tab moves focus along the boxes, a click focuses one; the focused box draws a border.
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.awt.ComposePanel
import fleet.compose.foundation.FocusBinding
import fleet.compose.foundation.WebImage
import fleet.compose.foundation.autoFocus
import fleet.compose.foundation.focusBinding
import fleet.compose.foundation.focusBindingTarget
import fleet.compose.foundation.focusOnPointerPress
import java.io.File
import javax.swing.JFrame
import javax.swing.SwingUtilities
import noria.NoriaContext

// A Swing frame with a ComposePanel: the panel can render through Swing (compose.swing.render.on.graphics), which
// the Skia runtime served here allows, where a Compose Window's own Skia layer does not.
fun main() = SwingUtilities.invokeLater {
  val frame = JFrame("fleet.compose.foundation example")
  frame.defaultCloseOperation = JFrame.EXIT_ON_CLOSE
  frame.add(ComposePanel().apply { setContent {
    // Resolved against the working directory; remember reads the file once, not on every
    // recomposition.
    val gif = remember { File("example/animation.gif").readBytes() }
    var selected by remember { mutableStateOf(1) }
    // Remembered so the same binding survives recomposition; it reads and writes selected, which
    // starts at box 1.
    val binding = remember { FocusBinding({ selected }, { selected = it }) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
      // WebImage needs a NoriaContext receiver; remembering keeps one context across
      // recompositions.
      with(remember { NoriaContext() }) {
        WebImage(bytes = gif)
      }
      // autoFocus puts focus on the row once it enters composition, and the binding passes it on
      // to the selected box.
      Row(Modifier.autoFocus().focusBinding(binding), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (id in 0..3) {
          // These remembers sit in a loop and stay matched to their boxes only because the count
          // of four never changes.
          val requester = remember { FocusRequester() }
          // Null until the first focus callback; both the border and the press handler read it.
          var focusState by remember { mutableStateOf<FocusState?>(null) }
          val border = if (focusState?.isFocused == true) Color(0xFF1E50C8) else Color.Transparent
          Box(Modifier.size(48.dp).background(Color(0xFFD0D0D0)).border(3.dp, border)
                .focusOnPointerPress(requester) { focusState }.focusRequester(requester)
                .onFocusChanged { focusState = it }.focusBindingTarget(id))
        }
      }
    }
  } })
  frame.setSize(400, 300)
  frame.isVisible = true
}
