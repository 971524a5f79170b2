/*
 * Shows an animation built from raw image bytes inside a Noria boundary: one AnimationState
 * supplies the codec size, an aspect ratio and a flow of frames. The newest frame is drawn in a
 * box bounded by the codec size clamped to the incoming constraints.
 */
package fleet.compose.foundation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.unit.toSize

import noria.NoriaContext
import noria.ui.core.boundary

@Composable
fun NoriaContext.WebImage(modifier: Modifier = Modifier, bytes: ByteArray) {
  boundary {
    // Created on the first composition only; later recompositions reuse it.
    val gifAnimation = remember { AnimationState.createFromBytes(bytes) }
    val density = LocalDensity.current
    BoxWithConstraints(modifier) {
      // Each dimension is clamped on its own, so a 400x300 codec in a 200-wide, 500-high space
      // becomes 200x300.
      val realSpace = constraints.constrain(IntSize(
        gifAnimation.codec.width,
        gifAnimation.codec.height
      ))

      // the frames flow is restarted whenever the available size or the density changes
      val imagesFlowCell = flowCellRestart(realSpace, density) { gifAnimation.imagesFlow() }
      // Converts the clamped pixels to dp for the sizeIn bound below.
      val size = with(density) { realSpace.toSize().toDpSize() }
      val img = imagesFlowCell.read()

      // The bound comes before the ratio, which would otherwise fill all the space it is given.
      Box(Modifier.sizeIn(maxWidth = size.width, maxHeight = size.height).aspectRatio(gifAnimation.ratio), propagateMinConstraints = true) {
        // With no frame yet the box is still laid out, just empty.
        if (img != null) {
          Image(img, null)
        }
      }
    }
  }
}
