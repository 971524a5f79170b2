// Stand-in for the outside `noria.ui` package: the reader of resource bytes that callers hand in; not the real library.
package noria.ui

interface ResourceReader {
  suspend fun read(path: String): ByteArray?
}
