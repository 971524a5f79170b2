/*
 * Tests image display and decoding, plus the drawing and conversion helpers. Two sample images
 * serve the tests: a two-frame animated GIF from test resources and a small PNG made in memory
 * with Skia. Colours are sorted by the coarse name function, so checks hold despite scaling and
 * blending. WebImage is checked on screen for size and frame changes. AnimationState is checked
 * directly for frame order, timing and loop count.
 */
package fleet.compose.foundation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import fleet.compose.foundation.skia.toPaint
import fleet.compose.foundation.skia.toSkija
import kotlinx.coroutines.runBlocking
import noria.NoriaContext
import org.jetbrains.skia.Color4f
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Point
import org.jetbrains.skia.Surface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class ImagesTest {
  /** 20x10: a red frame for 500 ms, then a blue one for 200 ms, played twice. */
  private val gif = ImagesTest::class.java.getResource("/two-frames.gif")!!.readBytes()

  /**
   * A 6x3 raster filled with one colour, which the tests below name green, then encoded to PNG
   * bytes.
   */
  private val png = Surface.makeRasterN32Premul(6, 3).run {
    canvas.clear(0xFF00FF00.toInt())
    makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!.bytes
  }

  /**
   * Coarse thresholds: a red pixel has red above 0.6 and blue below 0.4, anything unmatched is
   * "other".
   */
  private fun Color.name() = when {
    red > 0.6f && blue < 0.4f -> "red"
    blue > 0.6f && red < 0.4f -> "blue"
    green > 0.6f -> "green"
    else -> "other"
  }

  /**
   * Samples pixel (2, 1) of the node's captured image.
   */
  private fun ComposeUiTest.shown(tag: String) = onNodeWithTag(tag).captureToImage().toPixelMap()[2, 1].name()

  @Test
  fun webImageShowsItsFramesAtItsOwnSizeWithinTheConstraints() = runComposeUiTest {
    setContent {
      // Density 1 makes one dp one pixel, so sizes compare with the images' pixel sizes.
      CompositionLocalProvider(LocalDensity provides Density(1f)) {
        with(NoriaContext()) {
          Column {
            WebImage(Modifier.testTag("gif"), gif)
            WebImage(Modifier.testTag("constrained").sizeIn(maxWidth = 10.dp, maxHeight = 4.dp), gif)
            WebImage(Modifier.testTag("png"), png)
          }
        }
      }
    }
    // Waiting for red and then blue shows the frames advance on screen.
    waitUntil(timeoutMillis = 5_000) { shown("gif") == "red" }
    waitUntil(timeoutMillis = 5_000) { shown("gif") == "blue" }
    assertEquals(IntSize(20, 10), onNodeWithTag("gif").fetchSemanticsNode().size)
    // Bounded by 10x4, the 2:1 image is limited by height: 4 × 2 = 8 wide, so 8x4.
    assertEquals(IntSize(8, 4), onNodeWithTag("constrained").fetchSemanticsNode().size)
    assertEquals(IntSize(6, 3), onNodeWithTag("png").fetchSemanticsNode().size)
    assertEquals("green", shown("png"))
  }

  @Test
  fun imagesFlowPlaysEachFrameForItsDelayAndHonoursTheLoopCount() = runBlocking {
    val animation = AnimationState.createFromBytes(gif)
    // 20 / 10 = 2.
    assertEquals(2f, animation.ratio)
    val frames = mutableListOf<String>()
    val times = mutableListOf<Long>()
    // Collection ends on its own, since this file's repetition count is finite.
    animation.imagesFlow().collect {
      frames += it.toPixelMap()[0, 0].name()
      times += System.nanoTime() / 1_000_000
    }
    // Two plays of two frames give four emissions.
    assertEquals(listOf("red", "blue", "red", "blue"), frames)
    val gaps = times.zipWithNext { a, b -> b - a }
    // Only lower bounds: delay can overrun, so each gap must be at least its frame's duration,
    // 500, 200, then 500 ms.
    assertTrue("$gaps", gaps.zip(listOf(500L, 200L, 500L)).all { (gap, delay) -> gap >= delay })

    val still = mutableListOf<String>()
    // A single-frame image emits once and the flow completes.
    AnimationState.createFromBytes(png).imagesFlow().collect { still += it.toPixelMap()[0, 0].name() }
    assertEquals(listOf("green"), still)
  }

  @Test
  fun drawRRectFillsWithTheCornerRadii() {
    val surface = Surface.makeRasterN32Premul(20, 20)
    // The filled rectangle is 20x20 and uses corner radii of 10 and 0.
    surface.canvas.asComposeCanvas().drawRRect(Rect(0f, 0f, 20f, 20f), Color.Blue, 10f, 0f, 10f, 0f)
    val pixels = surface.makeImageSnapshot().toComposeImageBitmap().toPixelMap()
    // The centre and two corners are filled; corners (0,0) and (19,19) are rounded away and stay
    // unpainted.
    assertEquals(
      listOf("blue", "other", "blue", "other", "blue"),
      listOf(pixels[10, 10], pixels[0, 0], pixels[19, 0], pixels[19, 19], pixels[0, 19]).map { it.name() },
    )
  }

  @Test
  fun skijaConversionsKeepGeometryAndColour() {
    assertEquals(Point(3f, 4f), IntOffset(3, 4).toSkija())
    assertEquals(Point(1.5f, 2.5f), Offset(1.5f, 2.5f).toSkija())
    val color = Color(0.2f, 0.4f, 0.6f, 0.8f)
    assertEquals(Color4f(0.2f, 0.4f, 0.6f, 0.8f), color.toSkija())
    // toPaint carries the same colour as toSkija.
    assertEquals(color.toSkija(), color.toPaint().color4f)
    val rect = Rect(1f, 2f, 3.5f, 4f).toSkija()
    assertEquals(listOf(1f, 2f, 3.5f, 4f), listOf(rect.left, rect.top, rect.right, rect.bottom))
    // IntRect edges turn into floats with the same values.
    val intRect = IntRect(1, 2, 3, 4).toSkija()
    assertEquals(listOf(1f, 2f, 3f, 4f), listOf(intRect.left, intRect.top, intRect.right, intRect.bottom))
  }
}
