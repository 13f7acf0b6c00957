/*
 * Contract for storing Object values under String keys, with removal, clearing and a registration
 * check by path and type.
 */
package unnamed;

/**
 * Key-value store.
 */
public interface Storage {
    boolean put(String key, Object value);

    Object get(String key);

    boolean isRegistered(String path, String type);

    Object getOrDefault(String key, Object defValue);

    boolean remove(String key);

    boolean clear();
}
