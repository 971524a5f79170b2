/*
 * Tests font handling. FontResources builds families from font file names and reads their bytes
 * through a ResourceReader. Font metrics resolve and are cached per density. The rest covers the
 * list of available families, raster setting defaults and overrides, FontSpec conversions and
 * FontModifier, feature tags, and the composition locals. A stub reader serves the DejaVu files
 * found on the test machine, and one deliberately missing name tests the failure path. The raster
 * settings come from the platform defaults and are shared by the metric tests.
 */
package fleet.compose.foundation.text

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.FontHinting
import androidx.compose.ui.text.FontSmoothing
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.platform.LoadedFont
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import java.io.File
import noria.NoriaContext
import noria.ui.ResourceReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalTestApi::class)
class FontsTest {
  /** Maps the test's font names to the machine's DejaVu files; a null read for any name holding "Missing". */
  private object DejaVuReader : ResourceReader {
    override suspend fun read(path: String): ByteArray? = when {
      "Missing" in path -> null
      "Bold" in path -> File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf").readBytes()
      else -> File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf").readBytes()
    }

    /**
     * The reader's name appears in the load failure message checked below.
     */
    override fun toString() = "DejaVuReader"
  }

  /**
   * Nine files named by weight for TestSans, two variable files (upright and italic), and one file
   * the reader cannot find.
   */
  private val fontResources = FontResources(
    listOf("Regular", "BoldItalic", "Black", "ExtraBold", "SemiBold", "Medium", "ExtraLight", "Light", "Thin")
      .map { "fonts/TestSans-$it.ttf" } +
      listOf("fonts/TestSansVariable.ttf", "fonts/TestSansVariable-Italic.ttf", "fonts/Missing-Regular.ttf"),
    DejaVuReader,
  )

  private val settings = FontRasterSettingsFleetDefaults.defaultForCurrentPlatform()

  @Test
  fun fontResourcesBuildFamiliesFromFileNamesAndReadThroughTheReader() {
    // Fonts follow the file order; "BoldItalic" gives Bold with Italic, the other suffixes give
    // their weight with the Normal style.
    val standard = fontResources.fontFamilyForName("TestSans") as FontListFontFamily
    assertEquals(
      listOf(
        FontWeight.Normal to FontStyle.Normal, FontWeight.Bold to FontStyle.Italic, FontWeight.Black to FontStyle.Normal,
        FontWeight.ExtraBold to FontStyle.Normal, FontWeight.SemiBold to FontStyle.Normal, FontWeight.Medium to FontStyle.Normal,
        FontWeight.ExtraLight to FontStyle.Normal, FontWeight.Light to FontStyle.Normal, FontWeight.Thin to FontStyle.Normal,
      ),
      standard.fonts.map { it.weight to it.style },
    )

    // A name with spaces still finds the TestSansVariable files. The requested weight becomes a
    // variation setting, and the italic file adds the Italic style.
    val variable = fontResources.fontFamilyForName("Test Sans Variable", FontWeight.Bold) as FontListFontFamily
    assertEquals(listOf(FontStyle.Normal, FontStyle.Italic), variable.fonts.map { it.style })
    assertEquals(FontVariation.Settings(FontWeight.Bold, FontStyle.Italic), (variable.fonts[1] as LoadedFont).variationSettings)
    // A name with no files falls back to a plain FontFamily of that name.
    assertEquals(FontFamily("DejaVu Sans").toString(), fontResources.fontFamilyForName("DejaVu Sans").toString())

    // The BoldItalic path holds "Bold", so the reader returns the DejaVu bold file and its full
    // byte count.
    assertEquals(File("/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf").length().toInt(), (standard.fonts[1] as LoadedFont).data.size)
    // Reading the data of a font whose reader returns null throws IllegalStateException.
    val failure = assertThrows(IllegalStateException::class.java) {
      ((fontResources.fontFamilyForName("Missing") as FontListFontFamily).fonts[0] as LoadedFont).data
    }
    // The message names both the missing path and the reader.
    assertTrue(failure.message!!, "fonts/Missing-Regular.ttf" in failure.message!! && "DejaVuReader" in failure.message!!)
  }

  @Test
  fun resolveFontMetricsMeasuresTheResolvedTypefaceAndCachesIt() = runComposeUiTest {
    val spec = FontSpec("TestSans", 14.sp)
    lateinit var composed: ExtendedFontMetrics
    var density = 0f
    setContent {
      CompositionLocalProvider(localFontResources provides fontResources, localFontRasterizationSettings provides settings) {
        density = LocalDensity.current.density
        composed = NoriaContext().resolveFontMetrics(spec)
      }
    }
    waitForIdle()
    // The size is in pixels: 14 sp times the composition's density.
    assertEquals(14 * density, composed.fontSize)
    assertTrue(composed.metrics.ascent < 0 && composed.spaceWidth > 0 && composed.symbolWidth > 0)

    val resolver = createFontFamilyResolver()
    val metrics = resolver.resolveFontMetrics(spec, Density(2f), fontResources, settings)
    assertEquals(28f, metrics.fontSize)
    // Same spec and density return the cached object; a new density builds a new one.
    assertSame(metrics, resolver.resolveFontMetrics(spec, Density(2f), fontResources, settings))
    assertNotSame(metrics, resolver.resolveFontMetrics(spec, Density(3f), fontResources, settings))
    val variableSpec = spec.copy(family = "TestSansVariable", fontVariations = FontVariation.Settings(FontVariation.weight(700)))
    // A variable family with a weight variation still resolves: 14 sp at density 2 is 28.
    assertEquals(28f, resolver.resolveFontMetrics(variableSpec, Density(2f), fontResources, settings).fontSize)
  }

  @Test
  fun availableFontFamiliesHoldTheMachinesFamiliesAndTheAddedOnes() {
    // Passes only where the machine has DejaVu Sans installed and the two added families are
    // available.
    assertTrue(availableFontFamilies().containsAll(listOf("DejaVu Sans", "JetBrains Mono", "Inter")))
  }

  @Test
  fun rasterDefaultsOnLinuxAndOverride() {
    // The platform default and the editor default must both use subpixel anti-aliasing with slight
    // hinting.
    for (defaults in listOf(settings, FontRasterSettingsFleetDefaults.defaultForEditorFont())) {
      assertEquals(FontSmoothing.SubpixelAntiAlias, defaults.smoothing)
      assertEquals(FontHinting.Slight, defaults.hinting)
    }
    val overridden = settings.override(hinting = FontHinting.Full)
    // Only hinting changes; the other three fields are carried over.
    assertEquals(listOf(FontHinting.Full, settings.smoothing, settings.subpixelPositioning, settings.autoHintingForced),
                 listOf(overridden.hinting, overridden.smoothing, overridden.subpixelPositioning, overridden.autoHintingForced))
    // An override with no arguments returns the same instance.
    assertSame(settings, settings.override())
  }

  @Test
  fun fontSpecConversionsAndFontModifier() {
    val spec = FontSpec("Inter Variable", 12.sp, weight = 500)
    // Weight 500 maps to "normal" and 600 to "bold".
    assertEquals(listOf("normal", "bold"), listOf(spec.toSwingCssWeight(), spec.copy(weight = 600).toSwingCssWeight()))
    // "Inter Variable" maps to "Inter"; "Inter Display" is kept as is.
    assertEquals(listOf("Inter", "Inter Display"), listOf(spec.toSwingFontFamily(), spec.copy(family = "Inter Display").toSwingFontFamily()))
    assertEquals(listOf(FontStyle.Normal.value, FontStyle.Italic.value), listOf(spec.composeFontStyle(), spec.copy(italic = true).composeFontStyle()))
    // Bold and semiBold together give weight 600, together with italic.
    assertEquals(spec.copy(weight = 600, italic = true), FontModifier(italic = true, bold = true, semiBold = true).apply(spec))
    assertEquals(spec.copy(weight = 700), FontModifier(bold = true).apply(spec))
    // An empty modifier clears italic.
    assertEquals(spec, FontModifier().apply(spec.copy(italic = true)))
  }

  @Test
  fun fontFeatureTags() {
    for (tag in listOf("abc", "abcde")) {
      // Tags of three and five characters are rejected.
      assertThrows(IllegalArgumentException::class.java) { FontFeatureTag(tag) }
    }
    val registered = FontFeatureTag.allRegistered
    assertEquals(listOf(FontFeatureTag.aalt, FontFeatureTag.abvf), registered.take(2))
    // The check covers relative positions only; the list is not asked to be in plain text order.
    assertTrue(registered.indexOf(FontFeatureTag.cv01) < registered.indexOf(FontFeatureTag.c2pc))
    // fontFeaturesOf gives each tag the value 1, and adding a tag adds another entry with 1.
    assertEquals(mapOf(FontFeatureTag.zero to 1, FontFeatureTag("smcp") to 1), fontFeaturesOf(FontFeatureTag.zero) + FontFeatureTag.smcp)
  }

  @Test
  fun compositionLocalsAreReadAndFailWithoutAProvider() = runComposeUiTest {
    lateinit var read: FontResources
    setContent { CompositionLocalProvider(localFontResources provides fontResources) { read = localFontResources.current } }
    assertSame(fontResources, read)
    // The first argument is only the text shown if nothing is thrown; reading the settings without
    // a provider must throw IllegalStateException.
    assertThrows("Font rasterization settings is not configured for current context.", IllegalStateException::class.java) {
      setContent { localFontRasterizationSettings.current }
    }
  }
}
