/*
 * Tests how NoriaTextDecoration paints, by drawing each decoration onto a small raster surface and
 * checking which pixel rows and columns end up painted. The drawn helper renders one decoration
 * through drawDecoration and copies the pixels into a Bitmap. The paintedRows and gapsAlong
 * helpers then read that Bitmap. The tests also check conversion to Compose's TextDecoration, the
 * default thickness and the border colour.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposeCanvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import fleet.compose.foundation.text.NoriaTextDecoration.Position
import fleet.compose.foundation.text.NoriaTextDecoration.Style
import java.io.File
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Data
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontMgr
import org.jetbrains.skia.Surface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class NoriaTextDecorationTest {
  /**
   * With baseThickness 2, a solid underline at position 16 fills rows 16 and 17. The overline and
   * strikethrough positions stay well clear of it.
   */
  private val metrics = TextDecorationMetrics(baseThickness = 2f, overlinePosition = 2, strikethroughPosition = 10, underlinePosition = 16)

  /** Draws [decoration] from x = 4 to 36 on a clear 40x24 surface, through DrawScope.drawDecoration. */
  private fun drawn(decoration: NoriaTextDecoration, metrics: TextDecorationMetrics = this.metrics): Bitmap {
    // The 40x24 size must match both the Size given to draw and the Bitmap allocated below.
    val surface = Surface.makeRasterN32Premul(40, 24)
    CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, surface.canvas.asComposeCanvas(), Size(40f, 24f)) {
      drawDecoration(decoration, metrics, 4, 36, Color.Red, touchyLeft = false, touchyRight = false)
    }
    // Copying the pixels into a Bitmap lets the tests call getColor. A value of 0 there means the
    // pixel was never painted.
    return Bitmap().apply {
      allocN32Pixels(40, 24)
      surface.readPixels(this, 0, 0)
    }
  }

  /**
   * Lists every row that has at least one non-zero pixel in any column.
   */
  private fun Bitmap.paintedRows() = (0 until 24).filter { y -> (0 until 40).any { x -> getColor(x, y) != 0 } }

  /**
   * Counts columns whose alpha byte is below half. Scanning only x 8 to 31 stays clear of the line
   * ends at 4 and 36.
   */
  private fun Bitmap.gapsAlong(y: Int) = (8 until 32).count { x -> getColor(x, y) ushr 24 < 0x80 }

  @Test
  fun stylesPaintTheirPatterns() {
    val solid = drawn(NoriaTextDecoration(Color.Blue))
    assertEquals(listOf(16, 17), solid.paintedRows())
    assertEquals(0, solid.gapsAlong(16))
    // Columns 2 and 38 lie outside the span 4 to 36, so nothing may be painted there.
    assertTrue((0 until 24).all { y -> solid.getColor(2, y) == 0 && solid.getColor(38, y) == 0 })

    assertTrue(drawn(NoriaTextDecoration(Color.Blue, Style.DOTTED)).gapsAlong(17) > 0)
    assertTrue(drawn(NoriaTextDecoration(Color.Blue, Style.DASHED)).gapsAlong(16) > 0)
    assertEquals(listOf(16, 17, 20, 21), drawn(NoriaTextDecoration(Color.Blue, Style.DOUBLE)).paintedRows())
    assertTrue(drawn(NoriaTextDecoration(Color.Blue, Style.WAVY)).paintedRows().size > 2)
  }

  @Test
  fun positionAndColour() {
    assertEquals(Color.Blue.toArgb(), drawn(NoriaTextDecoration(Color.Blue)).getColor(20, 16))
    assertEquals(Color.Red.toArgb(), drawn(NoriaTextDecoration()).getColor(20, 16))
    // For THROUGH with strikethroughPosition 10, the expected rows are 9 and 10.
    assertEquals(listOf(9, 10), drawn(NoriaTextDecoration(position = Position.THROUGH)).paintedRows())
    // Bounds of 0..14 lift the underline from rows 16 and 17 to rows 12 and 13.
    assertEquals(listOf(12, 13), drawn(NoriaTextDecoration(), metrics.copy(bounds = 0..14)).paintedRows())
    // A multiplier of 1.5 times the base thickness 2 gives 3 rows, 16 to 18.
    assertEquals(listOf(16, 17, 18), drawn(NoriaTextDecoration(thicknessMultiplier = 1.5f)).paintedRows())

    // Reads a font from a fixed system path, so this test needs that file present.
    val typeface = FontMgr.default.makeFromData(Data.makeFromBytes(File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").readBytes()))
    val font = Font(typeface, 13f)
    val fontMetrics = ExtendedFontMetrics(font.metrics, font.size, font.spacing, 0f, 0f).textDecorationMetrics()
    assertTrue(fontMetrics.overlinePosition < fontMetrics.strikethroughPosition && fontMetrics.strikethroughPosition < fontMetrics.underlinePosition)
    // At size 13, the underline taken from the font's own metrics is expected to be one row thick.
    assertEquals(listOf(fontMetrics.underlinePosition), drawn(NoriaTextDecoration(), fontMetrics).paintedRows())

    assertEquals(TextDecoration.Underline, NoriaTextDecoration().toTextDecoration())
    assertEquals(TextDecoration.LineThrough, NoriaTextDecoration(position = Position.THROUGH).toTextDecoration())
    assertEquals(2.1f, NoriaTextDecoration.defaultThickness(14.dp, Density(2f)), 1e-4f)
  }

  @Test
  fun borderFramesTheBounds() {
    val border = NoriaTextDecoration(Color.Blue, Style.BORDER)
    assertEquals(Color.Blue, border.borderColor)
    assertNull(NoriaTextDecoration(Color.Blue).borderColor)
    val framed = drawn(border, metrics.copy(bounds = 0..20))
    // Bounds 0..20 frame rows 0 to 19, so the upper end is not painted.
    assertEquals((0..19).toList(), framed.paintedRows())
    // Samples the top, middle, left edge and bottom. Only the middle, inside the frame, stays
    // empty.
    assertEquals(listOf(true, false, true, true), listOf(framed.getColor(20, 0), framed.getColor(20, 10), framed.getColor(4, 10), framed.getColor(20, 19)).map { it != 0 })
    assertEquals((4..19).toList(), drawn(border, metrics.copy(bounds = 4..20)).paintedRows())
    // The default metrics here set no bounds, so drawing a border is expected to throw.
    assertThrows(IllegalArgumentException::class.java) { drawn(border) }
  }
}
