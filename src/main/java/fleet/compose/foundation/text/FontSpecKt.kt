/*
 * Merges optional rasterization overrides into existing settings and converts a spec's italic flag
 * to a Compose font style value.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.text.FontHinting
import androidx.compose.ui.text.FontRasterizationSettings
import androidx.compose.ui.text.FontSmoothing
import androidx.compose.ui.text.font.FontStyle

fun FontRasterizationSettings.override(
  hinting: FontHinting? = null,
  smoothing: FontSmoothing? = null,
  subpixelPositioning: Boolean? = null,
  autoHintingForced: Boolean? = null,
): FontRasterizationSettings {
  // With no overrides the same instance is returned, so no new settings object is built.
  if (hinting == null && smoothing == null && subpixelPositioning == null && autoHintingForced == null) {
    return this
  } else {
    // Each null argument keeps the receiver's value, so callers can override one setting alone.
    return FontRasterizationSettings(
      smoothing = smoothing ?: this.smoothing,
      hinting = hinting ?: this.hinting,
      subpixelPositioning = subpixelPositioning ?: this.subpixelPositioning,
      autoHintingForced = autoHintingForced ?: this.autoHintingForced,
    )
  }
}

fun FontSpec.composeFontStyle() = when (italic) {
  true -> FontStyle.Italic.value
  false -> FontStyle.Normal.value
}
