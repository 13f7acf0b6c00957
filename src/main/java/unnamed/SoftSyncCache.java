/*
 * Soft-reference cache over a plain HashMap, guarded by synchronizing on the map. get reads the
 * reference under the lock but checks its referent outside it. A cleared entry is then dropped by
 * remove, which takes the lock again.
 */
package unnamed;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 非并发缓存
 */
public class SoftSyncCache<K, V> implements Cache<K, V> {

	/**
	 * Every access synchronizes on this map.
	 */
	final HashMap<K, SoftReference<V>> cache = new HashMap<K, SoftReference<V>>();

	public void clear() {
		synchronized (cache) {
			cache.clear();
		}
	}

	public V get(K key) {
		SoftReference<V> reference;
		synchronized (cache) {
			reference = (SoftReference<V>) cache.get(key);
		}
		if (reference != null) {
			if (reference.get() != null) {
				return reference.get();
			} else {
				this.remove(key);
			}
		}
		return null;
	}

	public void put(K arg0, V arg1) {
		synchronized (cache) {
			cache.put(arg0, new SoftReference<V>(arg1));
		}
	}

	/**
	 * The map is only touched while holding its lock, since HashMap alone is not thread-safe.
	 */
	public void remove(K key) {
		synchronized (cache) {
			SoftReference<V> reference = cache.remove(key);
			if (reference != null) {
				reference.enqueue();
			}
		}
	}

}
