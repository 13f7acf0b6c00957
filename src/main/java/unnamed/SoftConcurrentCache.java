/*
 * Cache backed by a ConcurrentHashMap whose values are wrapped in SoftReference, so the garbage
 * collector may clear them under memory pressure. get removes an entry whose referent has been
 * cleared and reports null. A null key throws.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class SoftConcurrentCache<K, V> implements Cache<K, V> {

	final ConcurrentHashMap<K, SoftReference<V>> cache = new ConcurrentHashMap<K, SoftReference<V>>();

	public void clear() {
		cache.clear();
	}

	public V get(K key) {
		SoftReference<V> reference = (SoftReference<V>) cache.get(key);
		if (reference != null) {
			if (reference.get() != null) {
				return reference.get();
			} else {
				cache.remove(key);
			}
		}
		return null;
	}

	public void put(K arg0, V arg1) {
		cache.put(arg0, new SoftReference<V>(arg1));

	}

	public void remove(K key) {
		cache.remove(key);
	}

}
