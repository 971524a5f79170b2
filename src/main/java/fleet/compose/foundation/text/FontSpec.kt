/*
 * Describes a requested font by family, size, weight, slant and optional rendering settings, and
 * maps it to Swing equivalents.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.text.FontHinting
import androidx.compose.ui.text.FontSmoothing
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.unit.TextUnit

data class FontSpec(
  val family: String,
  val size: TextUnit,
  val weight: Int = 400,
  val italic: Boolean = false,
  val fontVariations: FontVariation.Settings? = null,
  val fontSmoothing: FontSmoothing? = null,
  val fontHinting: FontHinting? = null,
  val subpixelGlyphPositioning: Boolean? = null,
) {

  fun toSwingCssWeight(): String {
    // Weights of 600 and above collapse to CSS bold, so 500 gives normal.
    return if (weight >= 600) "bold" else "normal"
  }

  fun toSwingFontFamily(): String {
    // Only the variable Inter family is renamed.
    return when (family) {
      "Inter Variable" -> "Inter"
      else -> family
    }
  }
}
