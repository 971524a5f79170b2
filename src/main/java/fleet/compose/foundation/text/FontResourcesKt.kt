/*
 * Collects the default Skia font manager's family names plus two bundled families, and trims
 * resource paths to bare file names.
 */
package fleet.compose.foundation.text

import org.jetbrains.skia.FontMgr

fun availableFontFamilies(): Set<String> {
  return FontMgr.default.availableFontFamilies + setOf("JetBrains Mono", "Inter")
}

private val FontMgr.availableFontFamilies: Set<String>
  get() = buildSet {
    for (fontFamilyIndex in 0 until familiesCount) {
      add(getFamilyName(fontFamilyIndex))
    }
  }

/**
 * For example, "a/b/Inter.ttf" yields "Inter".
 */
internal val String.fontResourceFileNameWithoutExtension: String
  get() = substringAfterLast("/").substringBeforeLast(".")
