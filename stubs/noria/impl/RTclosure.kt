// Stand-in for the outside `noria.impl` package: a closure object over captured values; not the real library.
package noria.impl

class RTclosure<R>(@Suppress("UNUSED_PARAMETER") captured: Array<Any?>, private val body: (R) -> Unit) : (R) -> Unit {
  override fun invoke(receiver: R) = body(receiver)
}
