/*
 * A function object whose every call reports animation as enabled.
 */
package fleet.compose.foundation.animation

internal object IsAnimationEnabledDefault : Function0<Boolean> {
    override fun invoke(): Boolean = true
}
