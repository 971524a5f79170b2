/*
 * Declares static composition locals for font rasterization settings and font resources, exposed
 * through public getters. Neither has a usable default, so reading one without a provider fails
 * with an error.
 */
package fleet.compose.foundation.text

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.FontRasterizationSettings

/**
 * With a static local, changing the provided value recomposes the whole providing subtree rather
 * than only its readers.
 */
private val LocalFontRasterizationSettings: ProvidableCompositionLocal<FontRasterizationSettings> = staticCompositionLocalOf {
  error("Font rasterization settings is not configured for current context.")
}

/**
 * The getter hands out the same private instance, so callers can both provide and read it.
 */
val localFontRasterizationSettings: ProvidableCompositionLocal<FontRasterizationSettings>
  get() = LocalFontRasterizationSettings

@Suppress("CompositionLocalAllowlist")
private val LocalFontResources = staticCompositionLocalOf<FontResources> {
  error("CompositionLocal LocalFontResources not present")
}
val localFontResources: ProvidableCompositionLocal<FontResources>
  get() = LocalFontResources
