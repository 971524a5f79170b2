/*
 * Ignores its argument and always returns the value captured at construction.
 */
package fleet.compose.foundation

private class ProduceCellInitialValue(private val initialValue: Any?) : (Any?) -> Any? {
  override fun invoke(it: Any?): Any? = initialValue
}
