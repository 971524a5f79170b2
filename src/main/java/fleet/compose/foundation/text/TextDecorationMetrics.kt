/*
 * Carries a float base thickness plus integer overline, strikethrough and underline positions.
 */
package fleet.compose.foundation.text

import kotlin.ranges.ClosedRange

/**
 * Bounds is optional and stays null unless a range is passed.
 */
data class TextDecorationMetrics(
    val baseThickness: Float,
    val overlinePosition: Int,
    val strikethroughPosition: Int,
    val underlinePosition: Int,
    val bounds: ClosedRange<Int>? = null
)
