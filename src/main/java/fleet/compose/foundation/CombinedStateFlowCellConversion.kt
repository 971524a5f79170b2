package fleet.compose.foundation

// Adapts a plain two-argument function to a suspend function.
private class CombinedStateFlowCellConversion(private val receiver: (Any?, Any?) -> Any?) : suspend (Any?, Any?) -> Any? {
   /**
    * Lets a non-suspending combiner be passed where a suspend combiner is required, called
    * unchanged.
    */
   override suspend operator fun invoke(first: Any?, second: Any?): Any? { 
         return receiver(first, second)
   }

}
