/*
 * Key-value cache contract shared by the no-op, soft-reference concurrent and synchronized caches.
 */
package unnamed;

public interface Cache<K, V> {

	V get(K key);

	void clear();

	void put(K arg0, V arg1);

	void remove(K key);

}
