/*
 * Wraps a scoped block so each invocation runs it in the given scope while holding the mutex.
 */
package fleet.compose.foundation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class LaunchedBackgroundEffectLock1(private val mutex: Mutex, private val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(scope: CoroutineScope) { 
      // Concurrent callers suspend until the lock frees, and it is released even if the block
      // throws.
      return mutex.withLock {
         scope.block()
      }
   }
}
