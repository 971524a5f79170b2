package fleet.compose.foundation

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asComposeImageBitmap
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.jetbrains.skia.Bitmap
import org.jetbrains.skia.Codec
import org.jetbrains.skia.Data

/**
 * Frames of an encoded image decoded with Skia's codec; a still image is a single frame.
 */
internal class AnimationState(val codec: Codec) {
  /**
   * Width over height: 20 by 10 gives 2.
   */
  val ratio: Float
    get() = codec.width.toFloat() / codec.height

  /**
   * Decoded on first use, all frames at once, each into its own bitmap sized by the codec's image
   * info.
   */
  private val frames: List<ImageBitmap> by lazy {
    List(codec.frameCount) { index ->
      Bitmap().apply {
        allocPixels(codec.imageInfo)
        codec.readPixels(this, index)
        setImmutable()
      }.asComposeImageBitmap()
    }
  }

  /**
   * Emits each frame and waits its duration; the sequence is played once more per repetition, forever when the
   * repetition count is infinite (-1).
   */
  fun imagesFlow(): Flow<ImageBitmap> = flow {
    // A still image is emitted once and the flow completes without waiting.
    if (frames.size == 1) {
      emit(frames[0])
      return@flow
    }
    var plays = 0
    // plays++ compares before incrementing: a count of 1 passes for plays 0 and 1, so the sequence
    // plays twice; 0 plays it once.
    while (codec.repetitionCount < 0 || plays++ <= codec.repetitionCount) {
      frames.forEachIndexed { index, frame ->
        emit(frame)
        delay(codec.getFrameInfo(index).duration.toLong())
      }
    }
  }

  companion object {
    fun createFromBytes(bytes: ByteArray): AnimationState = AnimationState(Codec.makeFromData(Data.makeFromBytes(bytes)))
  }
}
