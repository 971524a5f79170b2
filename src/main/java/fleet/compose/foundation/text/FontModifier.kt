/*
 * Copies a FontSpec, applying the italic flag and, when set, a fixed weight.
 */
package fleet.compose.foundation.text

internal data class FontModifier(val italic: Boolean = false, val bold: Boolean = false, val semiBold: Boolean = false) {
  fun apply(fontSpec: FontSpec): FontSpec = when {
    // semiBold is checked before bold, so it wins when both are set.
    semiBold -> fontSpec.copy(weight = 600, italic = italic)
    bold -> fontSpec.copy(weight = 700, italic = italic)
    else -> fontSpec.copy(italic = italic)
  }
}
