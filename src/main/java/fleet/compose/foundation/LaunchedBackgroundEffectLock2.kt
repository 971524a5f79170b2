/*
 * Runs a scoped block under a shared mutex, so invocations sharing that mutex never overlap.
 */
package fleet.compose.foundation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private class LaunchedBackgroundEffectLock2(private val mutex: Mutex, private val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {
   override suspend fun invoke(newScope: CoroutineScope) { 
      // A second caller suspends here until the first finishes; an exception still releases the
      // lock.
      return mutex.withLock {
         newScope.block()
      }
   }
}
