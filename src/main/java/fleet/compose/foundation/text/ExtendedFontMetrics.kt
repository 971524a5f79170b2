/*
 * Bundles Skia font metrics with the font size, spacing and two sample glyph widths.
 */
package fleet.compose.foundation.text

import org.jetbrains.skia.FontMetrics

class ExtendedFontMetrics(
  val metrics: FontMetrics,
  val fontSize: Float,
  val spacing: Float,
  val spaceWidth: Float,
  val symbolWidth: Float,
)
