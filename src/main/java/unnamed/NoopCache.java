/*
 * Cache that stores nothing: get always returns null and the other calls do nothing.
 */
package unnamed;

/**
 * 空返回的缓存
 */
public class NoopCache<K, V> implements Cache<K, V> {
	public void clear() {
		return;
	}

	public V get(K key) {
		return null;
	}

	public void put(K arg0, V arg1) {
		return;
	}

	public void remove(K key) {
		return;
	}

}
