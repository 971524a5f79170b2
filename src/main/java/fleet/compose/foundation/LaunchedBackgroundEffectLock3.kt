/*
 * Wraps a scoped block so every invocation runs it only while holding the shared mutex.
 */
package fleet.compose.foundation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class LaunchedBackgroundEffectLock3(private val mutex: Mutex, private val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope): Unit { 
      // Waits for the lock; withLock unlocks after the block returns or throws, so failures never
      // leave it held.
      mutex.withLock {
         scope.block()
      }
   }
}
