package unnamed;

/**
 * Key-value store. isReady reports whether it can be used.
 */
public interface Storage {
    boolean put(String key, Object value);

    Object get(String key);

    boolean putString2(String key, String value);

    Object getOrDefault(String key, Object defValue);

    boolean contains(String key);

    boolean isReady();
}
