/*
 * Reads one font path's bytes through the shared font resources reader whenever the loader is
 * invoked.
 */
package fleet.compose.foundation.text

import kotlinx.coroutines.CoroutineScope

internal class FontPathBytesLoader(
  private val fontResources: FontResources,
  private val fontPath: FontResources.FontPath,
) {
  suspend operator fun invoke(scope: CoroutineScope): ByteArray {
    // A null read throws IllegalStateException naming the font and reader.
    return fontResources.reader.read(fontPath.path) ?: error("unable to load font $fontPath with ${fontResources.reader}")
  }
}
