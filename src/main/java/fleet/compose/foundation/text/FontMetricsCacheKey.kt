/*
 * Cache key whose data-class equality compares typeface id, pixel size and rasterization settings.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.text.FontRasterizationSettings

internal data class FontMetricsCacheKey(
  val typefaceId: Int,
  val size: Float,
  val fontRasterizationSettings: FontRasterizationSettings,
)
