/*
 * Turns a font spec into measured metrics and caches the result. The composable entry reads the
 * family resolver, density, font resources and rasterization settings from composition locals and
 * forwards them. The resolver function derives weight, style and variation settings, resolves a
 * Skia typeface, then looks up an LRU cache keyed by typeface id, pixel size and rasterization
 * settings. On a miss, a Skia Font is configured with those settings and measured, and the result
 * is stored.
 */
package fleet.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.FontRasterizationSettings
import androidx.compose.ui.text.FontSmoothing
import androidx.compose.ui.text.caches.LruCache
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.FontLoadResult
import androidx.compose.ui.unit.Density
import noria.NoriaContext
import org.jetbrains.skia.Font
import org.jetbrains.skia.FontEdging
import org.jetbrains.skia.FontHinting
import org.jetbrains.skia.Typeface

/**
 * Shared by every caller and created on first use; it holds up to 64 entries and evicts the least
 * recently used.
 */
private val fontMetricsCache by lazy { LruCache<FontMetricsCacheKey, ExtendedFontMetrics>(64) }

/**
 * Requires localFontResources and localFontRasterizationSettings to be provided, since their
 * defaults throw.
 */
@Composable
fun NoriaContext.resolveFontMetrics(fontSpec: FontSpec): ExtendedFontMetrics {
  return getCurrent(LocalFontFamilyResolver).resolveFontMetrics(fontSpec,
                                                                getCurrent(LocalDensity),
                                                                getCurrent(localFontResources),
                                                                getCurrent(localFontRasterizationSettings))
}

/**
 * Not composable, so it can be called with explicit inputs outside composition.
 */
fun FontFamily.Resolver.resolveFontMetrics(
  fontSpec: FontSpec,
  density: Density,
  fontResources: FontResources,
  fontRasterizationSettings: FontRasterizationSettings,
): ExtendedFontMetrics = with(fontSpec) {
  val fontWeight = FontWeight(weight)
  val fontStyle = FontStyle(composeFontStyle())
  // Any axis named in the spec's variations replaces the one derived from weight and style; all
  // other derived axes are kept.
  val fontVariationSettings = fontVariations?.let { FontVariation.Settings(fontWeight, fontStyle).merge(it) } ?: FontVariation.Settings(fontWeight, fontStyle)
  // The same spec under different densities yields different pixel sizes and therefore separate
  // cache entries.
  val size = with(density) { fontSpec.size.toPx() }
  // The resolved state value is used as a FontLoadResult to reach its Skia typeface, which may be
  // null.
  val resolved = resolve(fontFamily = fontResources.fontFamilyForName(family, fontWeight, fontVariationSettings),
                               fontWeight = fontWeight,
                               fontStyle = fontStyle).value as FontLoadResult
  // A null typeface maps to id 0, so all such lookups at equal size and settings share one entry.
  val cacheKey = FontMetricsCacheKey(resolved.typeface?.uniqueId ?: 0,
                                     size,
                                     fontRasterizationSettings,)

  // A cache hit skips only the measurement; the family and typeface are still resolved on every
  // call.
  fontMetricsCache.get(cacheKey) ?: run {
    val metrics = doCalculateMetrics(resolved.typeface, size, fontRasterizationSettings)
    fontMetricsCache.put(cacheKey, metrics)
    metrics
  }
}

/**
 * Builds a fresh Skia Font for a single measurement.
 */
private fun doCalculateMetrics(typeface: Typeface?,
                                       size: Float,
                                       fontRasterizationSettings: FontRasterizationSettings): ExtendedFontMetrics {
  // Edging, hinting and subpixel positioning are set before any value is read, so the measured
  // results reflect them.
  return Font(typeface, size).let { font ->
    font.edging = toSkFontEdging(fontRasterizationSettings.smoothing)
    font.hinting = toSkFontHinting(fontRasterizationSettings.hinting)
    font.isSubpixel = fontRasterizationSettings.subpixelPositioning

    // The space and x widths are measured on the configured font at this size.
    ExtendedFontMetrics(metrics = font.metrics,
                             fontSize = font.size,
                             spacing = font.spacing,
                             spaceWidth = font.measureTextWidth(" "),
                             symbolWidth = font.measureTextWidth("x"))
  }
}

/**
 * The other's setting wins for each axis it sets; this one's remaining settings are kept.
 */
private fun FontVariation.Settings.merge(other: FontVariation.Settings): FontVariation.Settings =
  FontVariation.Settings(*(settings.filter { setting -> other.settings.none { it.axisName == setting.axisName } } + other.settings).toTypedArray())

/**
 * Maps each smoothing mode to the matching Skia edging; the when has no else branch, so every
 * FontSmoothing value must have a case here.
 */
private fun toSkFontEdging(x: FontSmoothing): FontEdging = when (x) {
  FontSmoothing.None              -> FontEdging.ALIAS
  FontSmoothing.AntiAlias         -> FontEdging.ANTI_ALIAS
  FontSmoothing.SubpixelAntiAlias -> FontEdging.SUBPIXEL_ANTI_ALIAS
}

/**
 * Maps each Compose hinting level to the Skia level of the same name.
 */
private fun toSkFontHinting(x: androidx.compose.ui.text.FontHinting): FontHinting = when (x) {
  androidx.compose.ui.text.FontHinting.None   -> org.jetbrains.skia.FontHinting.NONE
  androidx.compose.ui.text.FontHinting.Slight -> org.jetbrains.skia.FontHinting.SLIGHT
  androidx.compose.ui.text.FontHinting.Normal -> org.jetbrains.skia.FontHinting.NORMAL
  androidx.compose.ui.text.FontHinting.Full   -> org.jetbrains.skia.FontHinting.FULL
}
