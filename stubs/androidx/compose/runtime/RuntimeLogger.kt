// Stand-in for the outside runtime logger that this project's Compose build provides; not in Compose itself.
package androidx.compose.runtime

import java.util.logging.Level

object RuntimeLogger {
  interface Logger {
    fun error(throwable: Throwable, message: String)
  }

  var logger: Logger = object : Logger {
    override fun error(throwable: Throwable, message: String) =
      java.util.logging.Logger.getLogger("RuntimeLogger").log(Level.SEVERE, message, throwable)
  }
}
