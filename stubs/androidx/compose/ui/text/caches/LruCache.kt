// Stand-in for Compose ui-text's LruCache (gone in 1.8): hands on to androidx.collection's.
package androidx.compose.ui.text.caches

typealias LruCache<K, V> = androidx.collection.LruCache<K, V>
