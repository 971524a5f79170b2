/*
 * A constant function that discards its argument and returns the value given at construction.
 */
package fleet.compose.foundation

private class ProduceCellValue(private val value: Any?) : (Any?) -> Any? {
  override fun invoke(it: Any?): Any? = value
}
