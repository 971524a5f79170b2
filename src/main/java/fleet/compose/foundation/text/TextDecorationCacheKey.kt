/*
 * Bundles color, style and thickness so data-class equality and hashing let it key a cache.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.graphics.Color

internal data class TextDecorationCacheKey(
    val color: Color,
    val style: NoriaTextDecoration.Style,
    val thickness: Int
)
