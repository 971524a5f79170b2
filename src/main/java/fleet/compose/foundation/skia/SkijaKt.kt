/*
 * Converts Compose offsets, colors and rectangles into their Skia counterparts so drawing code can
 * pass them straight to Skia APIs.
 */
package fleet.compose.foundation.skia

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.toRect
import org.jetbrains.skia.Color4f
import org.jetbrains.skia.Paint
import org.jetbrains.skia.Point
import org.jetbrains.skia.Rect

fun IntOffset.toSkija(): Point = Point(x = x.toFloat(), y = y.toFloat())

fun Offset.toSkija(): Point = Point(x, y)

/**
 * Each call creates a new Paint that carries only this color; every other Paint setting keeps its
 * default.
 */
fun Color.toPaint(): Paint = Paint().also { it.color4f = toSkija() }

fun Color.toSkija() = Color4f(red, green, blue, alpha)

fun androidx.compose.ui.geometry.Rect.toSkija(): Rect {
  return Rect(
    left = left,
    top = top,
    right = right,
    bottom = bottom,
  )
}

/**
 * Goes through the float Rect, so IntRect(1, 2, 3, 4) becomes Rect(1f, 2f, 3f, 4f).
 */
fun IntRect.toSkija(): Rect {
  return toRect().toSkija()
}
