/*
 * A singleton zero-argument function object whose every call returns null.
 */
package fleet.compose.foundation

private object FlowCellRestartState : () -> Any? {
  override fun invoke(): Nothing? = null
}
