package fleet.compose.foundation.text

import org.jetbrains.skia.Paint

/**
 * A decoration's paint with the pixel width and height of one segment of its pattern.
 */
internal data class TextDecorationPaint(
    val paint: Paint,
    val width: Int,
    val height: Int
)
