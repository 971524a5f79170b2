/*
 * Draws text decorations (underlines, strikethroughs, dotted, dashed, double and wavy lines, and
 * box borders) onto a Skia canvas. A caller builds TextDecorationMetrics from font metrics and
 * then calls draw on a NoriaTextDecoration, which turns its multiplier into a whole-pixel
 * thickness and picks the vertical position. It then gets a Paint for the colour, style and
 * thickness from a shared LRU cache, rendering a small pattern tile on a miss, and fills a rounded
 * rectangle with it, or strokes a plain rectangle for borders. Equal keys reuse one cached Paint,
 * so tiles are not rebuilt on every frame.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.text.caches.LruCache
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import org.jetbrains.skia.Canvas
import org.jetbrains.skia.Color4f
import org.jetbrains.skia.FilterTileMode
import org.jetbrains.skia.Paint
import org.jetbrains.skia.PaintMode
import org.jetbrains.skia.Path
import org.jetbrains.skia.RRect
import org.jetbrains.skia.Rect
import org.jetbrains.skia.Surface
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Equality covers all four fields; an unspecified color is resolved only at draw time from the
 * caller's default.
 */
data class NoriaTextDecoration(
    val color: Color = Color.Unspecified,
    val style: Style = Style.SOLID,
    val position: Position = Position.UNDER,
    val thicknessMultiplier: Float = 1f
) {
    enum class Position {
        THROUGH, UNDER
    }

    enum class Style {
        SOLID, DOUBLE, DOTTED, DASHED, WAVY, BORDER
    }

    /**
     * Non-null only for the BORDER style; the returned color may still be Color.Unspecified.
     */
    val borderColor
        get() = if (style == Style.BORDER) {
            color
        } else {
            null
        }

    /**
     * Maps by position alone, so style, color and thickness are dropped and BORDER also becomes an
     * underline or line-through.
     */
    fun toTextDecoration(): TextDecoration = when (position) {
        Position.THROUGH -> TextDecoration.LineThrough
        Position.UNDER -> TextDecoration.Underline
    }

    fun draw(
        canvas: Canvas,
        metrics: TextDecorationMetrics,
        left: Int,
        right: Int,
        defaultColor: Color,
        touchyLeft: Boolean,
        touchyRight: Boolean
    ) {
        // Rounds the scaled base thickness and never goes below one pixel; for example, a base of
        // 1.2 with multiplier 1.5 gives 1.8, which rounds to 2.
        val thickness = (thicknessMultiplier * metrics.baseThickness).roundToInt().coerceAtLeast(1)
        val color = if (color.isUnspecified) defaultColor else color
        val (paint, segmentWidth, segmentHeight) = findPaint(color, style, thickness)
        val y = when (position) {
            // Subtracts half the tile height so the stroke is centred on the strikethrough line;
            // integer division means an odd height sits half a pixel high.
            Position.THROUGH -> metrics.strikethroughPosition - segmentHeight / 2
            Position.UNDER -> metrics.underlinePosition.let {
                // With bounds, the underline is pulled up so its bottom edge stays within the
                // bounds' inclusive end; without bounds it stays at underlinePosition.
                metrics.bounds?.let { bounds ->
                    it.coerceAtMost(bounds.endInclusive - segmentHeight)
                } ?: it
            }
        }
        when (style) {
            Style.BORDER -> {
                // Borders need bounds because their height comes from the bounds, not from the
                // font metrics.
                val bounds = metrics.bounds ?: throw IllegalArgumentException("Cannot draw borders " +
                                                                                 "without bounds")
                // The stroke is centred on the rectangle edge, so the rectangle is inset by half
                // the stroke; for bounds 0..20 and thickness 2, top is 1 and the height is 20 - 0
                // - 2 = 18, so the stroke covers 0..20.
                val top = bounds.start + segmentWidth / 2f
                val bot = bounds.endInclusive.toFloat() - bounds.start - segmentWidth
                canvas.save()
                canvas.translate(left.toFloat(), top)
                canvas.drawRect(Rect(0f, 0f, (right - left).toFloat(), bot), paint)
                canvas.restore()
            }
            else -> {
                // Ends that touch a neighbouring segment get square corners so joined runs look
                // continuous; free ends are rounded by half the tile height.
                val roundness = segmentHeight / 2
                val radii = floatArrayOf(
                    if (touchyLeft) 0f else roundness.toFloat(),  // upper-left
                    if (touchyRight) 0f else roundness.toFloat(), // upper-right
                    if (touchyRight) 0f else roundness.toFloat(), // lower-right
                    if (touchyLeft) 0f else roundness.toFloat()   // lower-left
                )
                canvas.save()
                // Translating before drawing also moves the shader origin, so each run's pattern
                // starts its tile at left and tiles repeat from there.
                canvas.translate(left.toFloat(), y.toFloat())
                canvas.drawRRect(
                    RRect.makeComplexLTRB(
                        0f,
                        0f,
                        (right - left).toFloat(),
                        segmentHeight.toFloat(),
                        radii
                    ), paint
                )
                canvas.restore()
            }
        }
    }

    companion object {
        /**
         * Scales the font size by the underscore ratio and converts it to pixels; at 16 dp and
         * density 2, this gives 16 × 0.075 × 2 = 2.4 px.
         */
        fun defaultThickness(fontSize: Dp, density: Density): Float =
            with(density) { (fontSize * jetBrainsMonoUnderscoreHeightRatio).toPx() }
        internal fun defaultThickness(fontSize: Float): Float = fontSize * jetBrainsMonoUnderscoreHeightRatio
    }
}

private const val jetBrainsMonoUnderscoreHeightRatio = 0.075f

/**
 * Draws this [NoriaTextDecoration] on the [DrawScope].
 *
 * @param metrics The metrics of the decoration
 * @param left The [Int] pixel from the left edge of the composable's bounding box where
 * this decoration should start.
 * @param right The [Int] pixel from the right edge of the composable's bounding box where
 * this decoration should end.
 * @param fallbackColor The fallback color to use in case the color of the decoration isn't specified.
 * @param touchyLeft boolean indicating whether there's a touch coming in from the left edge
 * @param touchyRight boolean indicating whether there's a touch coming in from the right edge
 */
internal fun DrawScope.drawDecoration(
    decoration: NoriaTextDecoration,
    metrics: TextDecorationMetrics,
    left: Int,
    right: Int,
    fallbackColor: Color,
    touchyLeft: Boolean,
    touchyRight: Boolean
) {
    // Draws straight onto the underlying Skia canvas, so Compose draw-scope transforms apply only
    // as far as they are already set on that canvas.
    decoration.draw(
        drawContext.canvas.nativeCanvas,
        metrics,
        left,
        right,
        fallbackColor,
        touchyLeft,
        touchyRight
    )
}

/**
 * All positions are integer pixel offsets from the line top, and each one is shifted down by
 * topHalfLeading.
 */
internal fun ExtendedFontMetrics.textDecorationMetrics(
    topHalfLeading: Int = 0,
    bounds: IntRange? = null
) = TextDecorationMetrics(
    baseThickness = NoriaTextDecoration.defaultThickness(fontSize),
    overlinePosition = floor(-metrics.ascent - metrics.capHeight - 1).toInt() + topHalfLeading,
    strikethroughPosition = (metrics.strikeoutPosition?.let { strikeoutPosition ->
        (-metrics.ascent + strikeoutPosition).roundToInt()
    } ?: (-metrics.ascent - metrics.capHeight / 2f).roundToInt()) + topHalfLeading,
    underlinePosition = ceil(metrics.height).toInt() + topHalfLeading,
    bounds = bounds
)

/**
 * Shared by all decorations; keys include color, so every distinct color adds its own entry, with
 * at most 128 kept.
 */
private val cache = LruCache<TextDecorationCacheKey, TextDecorationPaint>(128)

/**
 * A tile one pixel wide and thickness high, fully filled; repeating it across the width gives a
 * solid bar.
 */
private fun drawSolidSegment(
    color: Color,
    thickness: Int
): TextDecorationPaint =
    Surface.makeRasterN32Premul(1, thickness).use { surface ->
        val canvas = surface.canvas
        Paint().use { paint ->
            paint.color4f = color.toSkija()
            canvas.drawRect(Rect.makeXYWH(0f, 0f, 1f, thickness.toFloat()), paint)
        }
        // REPEAT tiles the pattern along x; DECAL leaves everything outside the tile height
        // transparent, so the filled rectangle shows only one row of tiles.
        surface.makeImageSnapshot().makeShader(FilterTileMode.REPEAT, FilterTileMode.DECAL).use { shader ->
            TextDecorationPaint(
                paint = Paint().apply { this.shader = shader },
                width = surface.width,
                height = surface.height
            )
        }
    }

/**
 * No tile is rendered; the stroke paint's width is the thickness, and both reported sizes equal it
 * so draw can use them for centring and insets.
 */
private fun drawBorderSegment(
    color: Color,
    thickness: Int
): TextDecorationPaint {
    val paint = Paint().apply {
        color4f = color.toSkija()
        mode = PaintMode.STROKE
        strokeWidth = thickness.toFloat()
    }
    return TextDecorationPaint(
        paint = paint,
        width = thickness,
        height = thickness
    )
}

/**
 * The tile is three thicknesses high, with bands at rows 0 and 2t and a gap of one thickness; for
 * t = 2 the bands cover rows 0–1 and 4–5.
 */
private fun drawDoubleSegment(
    color: Color,
    thickness: Int
): TextDecorationPaint =
    Surface.makeRasterN32Premul(1, 3 * thickness).use { surface ->
        val canvas = surface.canvas
        Paint().use { paint ->
            paint.color4f = color.toSkija()
            canvas.drawRect(Rect.makeXYWH(0f, 0f, 1f, thickness.toFloat()), paint)
            canvas.drawRect(Rect.makeXYWH(0f, 2f * thickness, 1f, thickness.toFloat()), paint)
        }
        surface.makeImageSnapshot().makeShader(FilterTileMode.REPEAT, FilterTileMode.DECAL).use { shader ->
            TextDecorationPaint(
                paint = Paint().apply { this.shader = shader },
                width = surface.width,
                height = surface.height
            )
        }
    }

/**
 * Each tile is twice the thickness wide with one centred dot, so the dots are spaced 2t apart;
 * thin lines of up to 2 px get a slightly larger radius.
 */
private fun drawDottedSegment(
    color: Color,
    thickness: Int
): TextDecorationPaint {
    val width = 2f * thickness
    val height = thickness.toFloat()
    return Surface.makeRasterN32Premul(width.toInt(), height.toInt()).use { surface ->
        val canvas = surface.canvas
        Paint().use { paint ->
            paint.color4f = color.toSkija()
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                if (thickness <= 2) 0.5642f * thickness else 0.5f * thickness,
                paint
            )
        }
        surface.makeImageSnapshot().makeShader(FilterTileMode.REPEAT, FilterTileMode.DECAL).use { shader ->
            TextDecorationPaint(
                paint = Paint().apply { this.shader = shader },
                width = surface.width,
                height = surface.height
            )
        }
    }
}

/**
 * The tile is six thicknesses wide, with the first half filled, so dashes and gaps are each 3t
 * long.
 */
private fun drawDashedSegment(
    color: Color,
    thickness: Int
): TextDecorationPaint =
    Surface.makeRasterN32Premul(6 * thickness, thickness).use { surface ->
        val canvas = surface.canvas
        Paint().use { paint ->
            paint.color4f = color.toSkija()
            canvas.drawRect(Rect.makeXYWH(0f, 0f, 3f * thickness, thickness.toFloat()), paint)
        }
        surface.makeImageSnapshot().makeShader(FilterTileMode.REPEAT, FilterTileMode.DECAL).use { shader ->
            TextDecorationPaint(
                paint = Paint().apply { this.shader = shader },
                width = surface.width,
                height = surface.height
            )
        }
    }

/**
 * The tile is 4t by 3t; for t = 2 this is 8 by 6 pixels, and the drawing is done in a 4 by 3 unit
 * grid.
 */
private fun drawWavySegment(
    color: Color,
    thickness: Int
): TextDecorationPaint {
    val width = 4f * thickness
    val height = 3f * thickness
    return Surface.makeRasterN32Premul(width.toInt(), height.toInt()).use { surface ->
        val canvas = surface.canvas
        // The scaling maps one unit to t pixels, and the downward shift puts y from -1.5 to 1.5
        // across the tile height.
        canvas.scale(width / 4f, height / 3f)
        canvas.translate(0f, 1.5f)
        // The closed polygon is a V-shaped band one unit thick that dips to the middle and rises
        // again, so repeated tiles form a continuous zigzag.
        Path()
            .moveTo(0f, -1.5f)
            .lineTo(2f, 0.5f)
            .lineTo(4f, -1.5f)
            .lineTo(4f, -0.5f)
            .lineTo(2f, 1.5f)
            .lineTo(0f, -0.5f)
            .closePath()
            .use { path ->
                Paint().use { paint ->
                    paint.color4f = color.toSkija()
                    canvas.drawPath(path, paint)
                }
            }
        surface.makeImageSnapshot().makeShader(FilterTileMode.REPEAT, FilterTileMode.DECAL).use { shader ->
            TextDecorationPaint(
                paint = Paint().apply { this.shader = shader },
                width = surface.width,
                height = surface.height
            )
        }
    }
}

/**
 * Picks the tile builder from the cache key's style; every style has exactly one builder.
 */
private fun drawSegment(decoration: TextDecorationCacheKey): TextDecorationPaint {
    val color = decoration.color
    val style = decoration.style
    val thickness = decoration.thickness
    return when (style) {
        NoriaTextDecoration.Style.SOLID -> drawSolidSegment(color, thickness)
        NoriaTextDecoration.Style.DOUBLE -> drawDoubleSegment(color, thickness)
        NoriaTextDecoration.Style.DOTTED -> drawDottedSegment(color, thickness)
        NoriaTextDecoration.Style.DASHED -> drawDashedSegment(color, thickness)
        NoriaTextDecoration.Style.WAVY -> drawWavySegment(color, thickness)
        NoriaTextDecoration.Style.BORDER -> drawBorderSegment(color, thickness)
    }
}

/**
 * Looks up the color, style and thickness key, and on a miss renders the tile and stores it before
 * returning it.
 */
private fun findPaint(color: Color, style: NoriaTextDecoration.Style, thickness: Int): TextDecorationPaint {
    val key = TextDecorationCacheKey(color, style, thickness)
    return cache.get(key)
        ?: drawSegment(key).also { cache.put(key, it) }
}

/**
 * Copies the Compose color's float channels into a Skia Color4f.
 */
private fun Color.toSkija() = Color4f(red, green, blue, alpha)
