/*
 * Builds Compose font families from a list of bundled font resource paths, reading font bytes
 * through the given ResourceReader. On first use, the paths are split into variable fonts (the
 * file name contains "Variable") and standard fonts, and each group is keyed by the part of the
 * file name before the first hyphen. fontFamilyForName strips spaces from the requested name,
 * looks it up in the standard map and then in the variable map, and otherwise falls back to a
 * family looked up by name. The byte-loading lambdas handed to each Font block their thread with
 * runBlocking.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.Font
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import noria.ui.ResourceReader

class FontResources(
    val fontPaths: List<String>,
    val reader: ResourceReader
) {
    /**
     * Lazy, so the paths are partitioned and grouped only once, on the first fontFamilyForName
     * call.
     */
    private val assetFontFamilies: AssetFontFamilies by lazy {
        val (variableFonts, standardFonts) = fontPaths.partition { it.fontResourceFileNameWithoutExtension.contains("Variable") }
        AssetFontFamilies(
            buildStandartFontFamilies(standardFonts),
            buildVariableFontFamilies(variableFonts),
        )
    }

    fun fontFamilyForName(
        name: String,
        weight: FontWeight = FontWeight.Normal,
        variationSettings: FontVariation.Settings? = null
    ): FontFamily {
        // For example, "Inter Display" becomes "InterDisplay", which is then compared with the ids
        // taken from file names.
        val fontFamilyId = name.replace(" ", "")
        // A standard family wins when both maps share an id. A matching variable family is rebuilt
        // as a new FontFamily on every call, using the caller's weight.
        return assetFontFamilies.standard[fontFamilyId]
            ?: assetFontFamilies.variable[fontFamilyId]?.let { variableFonts ->
                FontFamily(
                    variableFonts.map { variableFont ->
                        val style = if (variableFont.isItalic) FontStyle.Italic else FontStyle.Normal
                        Font(
                            variableFont.path,
                            { runBlocking { readFontBytes(variableFont) } },
                            weight,
                            style,
                            variationSettings ?: FontVariation.Settings(weight, style),
                        )
                    }
                )
            }
            ?: FontFamily(name)
    }

    private fun String.fontFamilyId(): String {
        // For "Inter-SemiBoldItalic", the family id is "Inter" and the modifiers are
        // "SemiBoldItalic".
        return fontResourceFileNameWithoutExtension.split("-", limit = 2)[0]
    }

    private fun String.modifiers(): String {
        // A name with no hyphen yields empty modifiers, which gives Normal weight and Normal
        // style.
        return fontResourceFileNameWithoutExtension.split("-", limit = 2).getOrNull(1) ?: ""
    }

    private fun buildStandartFontFamilies(fontPaths: List<String>): Map<String, FontFamily> {
        return fontPaths.map {
            FontPath(familyName = it.fontFamilyId(), modifiers = it.modifiers(), path = it)
        }.groupBy {
            it.familyName
        }.mapValues {
            FontFamily(
                it.value.map { fontLocator ->
                    val modifiers = fontLocator.modifiers
                    // The order matters because checks are substring matches: ExtraBold and
                    // SemiBold must come before Bold, and ExtraLight before Light. For example,
                    // "SemiBoldItalic" maps to SemiBold.
                    val weight = when {
                        modifiers.contains("Black") -> FontWeight.Black
                        modifiers.contains("ExtraBold") -> FontWeight.ExtraBold
                        modifiers.contains("SemiBold") -> FontWeight.SemiBold
                        modifiers.contains("Bold") -> FontWeight.Bold
                        modifiers.contains("Medium") -> FontWeight.Medium
                        modifiers.contains("Regular") -> FontWeight.Normal
                        modifiers.contains("ExtraLight") -> FontWeight.ExtraLight
                        modifiers.contains("Light") -> FontWeight.Light
                        modifiers.contains("Thin") -> FontWeight.Thin
                        else -> FontWeight.Normal
                    }
                    val style = if (modifiers.contains("Italic")) FontStyle.Italic else FontStyle.Normal
                    Font(fontLocator.path, { runBlocking { readFontBytes(fontLocator) } }, weight, style)
                }
            )
        }
    }

    private fun buildVariableFontFamilies(fontPaths: List<String>): Map<String, List<VariableFont>> {
        return fontPaths.groupBy {
            it.fontFamilyId()
        }.mapValues {
            it.value.map { fontPath ->
                VariableFont(
                    fontPath,
                    fontPath.modifiers().contains("Italic")
                )
            }
        }
    }

    /**
     * Delegates to a loader object invoked with the current coroutine scope.
     */
    private suspend fun CoroutineScope.readFontBytes(variableFont: VariableFont): ByteArray =
        VariableFontBytesLoader(this@FontResources, variableFont)(this)

    private suspend fun CoroutineScope.readFontBytes(fontPath: FontPath): ByteArray =
        FontPathBytesLoader(this@FontResources, fontPath)(this)

    data class VariableFont(
        val path: String,
        val isItalic: Boolean
    )

    internal data class FontPath(
        val familyName: String,
        val modifiers: String,
        val path: String
    )

    private data class AssetFontFamilies(
        val standard: Map<String, FontFamily>,
        val variable: Map<String, List<VariableFont>>
    )
}
