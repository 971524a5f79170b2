/*
 * Chooses font rasterization settings by operating system: antialiasing without hinting on macOS,
 * and subpixel antialiasing with normal or slight hinting on Windows and Linux. Editor fonts reuse
 * these settings, changing only the macOS case.
 */
package fleet.compose.foundation.text

import androidx.compose.ui.text.FontHinting
import androidx.compose.ui.text.FontRasterizationSettings
import androidx.compose.ui.text.FontSmoothing
import fleet.util.Os

public object FontRasterSettingsFleetDefaults {
  private val macOsDefault = FontRasterizationSettings(FontSmoothing.AntiAlias, FontHinting.None, true, false)
  private val windowsDefault = FontRasterizationSettings(FontSmoothing.SubpixelAntiAlias, FontHinting.Normal, true, false)
  private val linuxDefault = FontRasterizationSettings(FontSmoothing.SubpixelAntiAlias, FontHinting.Slight, true, false)

  /**
   * Any OS type other than these three throws IllegalStateException through error.
   */
  fun defaultForCurrentPlatform(): FontRasterizationSettings =
    when (Os.INSTANCE.type) {
      Os.Type.Windows -> windowsDefault
      Os.Type.Linux -> linuxDefault
      Os.Type.MacOS -> macOsDefault
      else -> error("Unexpected platform: ${Os.INSTANCE.name}")
    }

  fun defaultForEditorFont(): FontRasterizationSettings =
    when (Os.INSTANCE.type) {
      Os.Type.Windows -> windowsDefault
      Os.Type.Linux -> linuxDefault
      // This is the only platform where the editor settings differ from defaultForCurrentPlatform.
      Os.Type.MacOS -> macOsDefault.override(FontHinting.Normal)
      else -> error("Unexpected platform: ${Os.INSTANCE.name}")
    }
}
