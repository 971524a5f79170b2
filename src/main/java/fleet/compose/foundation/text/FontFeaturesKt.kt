/*
 * Builds font feature maps; each added tag is set to 1, overwriting any earlier value.
 */
package fleet.compose.foundation.text

typealias FontFeatures = Map<FontFeatureTag, Int>

fun fontFeaturesOf(tag: FontFeatureTag): FontFeatures = mapOf(tag to 1)

operator fun FontFeatures.plus(tag: FontFeatureTag): FontFeatures = this + (tag to 1)
