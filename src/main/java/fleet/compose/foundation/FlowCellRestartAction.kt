/*
 * Zero-argument action whose invocation does nothing and returns Unit.
 */
package fleet.compose.foundation

private object FlowCellRestartAction : () -> Unit{
   override fun invoke() = Unit
}
