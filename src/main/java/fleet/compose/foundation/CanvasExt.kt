/*
 * Fills a rectangle whose four corners can each take their own radius, by building a Skia rounded
 * rect and drawing it on the native canvas.
 */
package fleet.compose.foundation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import fleet.compose.foundation.skia.toPaint
import org.jetbrains.skia.RRect

@Suppress("FunctionName")
fun Canvas.drawRRect(
    rect: Rect,
    color: Color,
    topStart: Float,
    topEnd: Float,
    bottomEnd: Float,
    bottomStart: Float
) {
    val rrect = RRect.makeComplexLTRB(
        l = rect.left,
        t = rect.top,
        r = rect.right,
        b = rect.bottom,
        radii = floatArrayOf(
            topStart,
            topEnd,
            bottomEnd,
            bottomStart
        )
    )

    nativeCanvas.drawRRect(rrect, color.toPaint())
}
