/*
 * Reads a variable font's bytes through the shared font resources reader whenever the loader is
 * invoked.
 */
package fleet.compose.foundation.text

import kotlinx.coroutines.CoroutineScope

internal class VariableFontBytesLoader(
  private val fontResources: FontResources,
  private val variableFont: FontResources.VariableFont,
) {
  suspend operator fun invoke(scope: CoroutineScope): ByteArray {
    // A null read throws, naming the font and reader.
    return fontResources.reader.read(variableFont.path) ?: error("unable to load font $variableFont with ${fontResources.reader}")
  }
}
