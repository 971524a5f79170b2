/*
 * Serializes runs of a scoped block by executing it inside withLock on a mutex shared by calls.
 */
package fleet.compose.foundation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class LaunchedBackgroundEffectLock4(private val mutex: Mutex, private val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(newScope: CoroutineScope) { 
      // Overlapping invocations queue on the mutex; the lock is released even when the block
      // fails.
      mutex.withLock {
        newScope.block()
      }
   }
}
