// Stand-in for the outside `fleet.util.Os`: the current OS from the JVM's `os.name`; not the real library.
package fleet.util

class Os(val name: String) {
  enum class Type { Windows, Linux, MacOS, Unknown }

  val type: Type = when {
    name.startsWith("Windows") -> Type.Windows
    name.startsWith("Linux") -> Type.Linux
    name.startsWith("Mac") -> Type.MacOS
    else -> Type.Unknown
  }

  companion object {
    val INSTANCE = Os(System.getProperty("os.name"))
  }
}
