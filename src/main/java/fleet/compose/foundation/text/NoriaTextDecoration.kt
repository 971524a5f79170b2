package fleet.compose.foundation.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import org.jetbrains.skia.Canvas
import org.jetbrains.skia.RRect
import org.jetbrains.skia.Rect

data class NoriaTextDecoration private constructor(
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

    val borderColor
        get() = if (style == Style.BORDER) {
            color
        } else {
            null
        }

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
        // Rounds the scaled base thickness to whole pixels and never goes below 1, so a tiny
        // multiplier or base still draws a visible line; e.g. 1.5 × 1.2 = 1.8 rounds to 2.
        val thickness = (thicknessMultiplier * metrics.baseThickness).roundToInt().coerceAtLeast(1)
        val color = if (color.isUnspecified) defaultColor else color
        val (paint, segmentWidth, segmentHeight) = findPaint(color, style, thickness)
        val y = when (position) {
            // Centers the segment on the strikethrough position by moving up half its height.
            Position.THROUGH -> metrics.strikethroughPosition - segmentHeight / 2
            Position.UNDER -> metrics.underlinePosition.let {
                // When bounds are known, an underline is lifted so its bottom stays inside them;
                // without bounds the metric position is used as is.
                metrics.bounds?.let { bounds ->
                    it.coerceAtMost(bounds.endInclusive - segmentHeight)
                } ?: it
            }
        }
        when (style) {
            Style.BORDER -> {
                // A border is drawn around the line bounds, so it has nothing to size itself from
                // without them.
                val bounds = metrics.bounds ?: throw IllegalArgumentException("Cannot draw borders " +
                                                                                 "without bounds")
                val top = bounds.start + segmentWidth / 2f
                val bot = bounds.endInclusive.toFloat() - segmentWidth
                // Save and restore keep the translation from leaking into later drawing on the
                // shared canvas.
                canvas.save()
                canvas.translate(left.toFloat(), top)
                canvas.drawRect(Rect(0f, 0f, (right - left).toFloat(), bot), paint)
                canvas.restore()
            }
            else -> {
                val roundness = segmentHeight / 2
                // Each end stays square where it touches a neighbouring segment and is rounded by
                // half the height otherwise, so adjacent pieces join into one continuous line.
                val snatch = floatArrayOf(
                    if (touchyLeft) 0f else roundness.toFloat(),  // upper-left
                    if (touchyRight) 0f else roundness.toFloat(), // upper-right
                    if (touchyRight) 0f else roundness.toFloat(), // lower-right
                    if (touchyLeft) 0f else roundness.toFloat()   // lower-left
                );
                canvas.save()
                canvas.translate(left.toFloat(), y.toFloat())
                canvas.drawRRect(
                    RRect.makeComplexLTRB(
                        0f,
                        0f,
                        (right - left).toFloat(),
                        segmentHeight.toFloat(),
                        snatch
                    ), paint
                )
                canvas.restore()
            }
        }
    }

    companion object {
        fun defaultThickness(fontSize: Dp, density: Density): Float =
            with(density) { (fontSize * 0.075f).toPx() }
        internal fun defaultThickness(fontSize: Float): Float = fontSize * 0.075f
    }
}
