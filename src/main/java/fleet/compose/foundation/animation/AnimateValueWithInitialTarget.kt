/*
 * Suspends while an Animatable runs toward a new target, then reports the settled value to an
 * optional listener. Both the spec and the listener are read from State at call time, so the
 * latest values are used.
 */
package fleet.compose.foundation.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.State

internal suspend fun <T, V : AnimationVector> animateValueWithInitialTarget(newTarget: T,
                                                                            animatable: Animatable<T, V>,
                                                                            animSpecDelegate: State<AnimationSpec<T>>,
                                                                            listenerDelegate: State<((T) -> Unit)?>) {
  // Comparing against targetValue rather than value means a repeated call with the target already
  // in flight does not restart the animation.
  if (newTarget != animatable.targetValue) {
    val spec = animSpecDelegate.value
    animatable.animateTo(newTarget, spec)
    // The listener runs only after animateTo returns normally, so it sees the end value; a
    // cancelled animation skips it.
    listenerDelegate.value?.invoke(animatable.value)
  }
}
