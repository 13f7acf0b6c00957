/*
 * Process-wide key-value store kept in a HashMap inside a lazily created singleton. Values last
 * only as long as the process.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存Storage
 */
public class InMemoryStorage implements Storage {

    private static InMemoryStorage instance = null;

    /**
     * HashMap accepts a null key and null values.
     */
    private Map<String, Object> cache = new HashMap<>();

    private InMemoryStorage(){}

    public static InMemoryStorage getInstance(){
        if(instance == null){
            instance = new InMemoryStorage();
        }
        return instance;
    }

    @Override
    public boolean put(String key, Object value) {
        cache.put(key, value);
        return true;
    }

    @Override
    public Object get(String key) {
        return cache.get(key);
    }

    @Override
    public Object getOrDefault(String key, Object defaultValue) {
        // A stored null and a missing key look the same, so both give defaultValue. For example,
        // after put("k", null), getOrDefault("k", 5) returns 5.
        return get(key) != null ? get(key) : defaultValue;
    }

    @Override
    public boolean remove(String key) {
        // Always returns true, even when the key was absent.
        cache.remove(key);
        return true;
    }

    @Override
    public boolean clear() {
        cache.clear();
        return true;
    }

    @Override
    public boolean isRegistered(String path, String type) {
        return false;
    }

}
