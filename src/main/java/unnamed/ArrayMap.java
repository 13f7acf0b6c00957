package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A Map over SimpleArrayMap. The entry, key and value collections all route through one lazily
 * built MapCollections helper.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    MapCollections<K, V> helper;

    /**
     * Create a new empty ArrayMap.
     */
    public ArrayMap() {
        super();
    }

    /**
     * Create a new ArrayMap with a given initial capacity.
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }


    /**
     * The SimpleArrayMap parameter is raw, so element types are not checked here.
     */
    public ArrayMap(SimpleArrayMap simpleArrayMap) {
        super(simpleArrayMap);
    }

    /**
     * Created on first use and kept, so later entrySet, keySet and values calls share the same
     * helper.
     */
    private MapCollections<K, V> getMapHelper() {
        if (helper == null) {
            helper = new MapCollections<K, V>() {
                @Override
                protected int a() {
                    return ArrayMap.this.h;
                }

                @Override
                protected Object a(int index, int offset) {
                    // Reads g at (index << 1) + offset: index 3 with offset 1 reads g[7].
                    return ArrayMap.this.g[(index << 1) + offset];
                }

                @Override
                protected int a(Object key) {
                    return ArrayMap.this.a(key);
                }

                @Override
                protected int b(Object value) {
                    return ArrayMap.this.b(value);
                }

                @Override
                protected Map<K, V> b() {
                    return ArrayMap.this;
                }

                @Override
                protected void a(K key, V value) {
                    ArrayMap.this.put(key, value);
                }

                @Override
                protected V a(int index, V value) {
                    return ArrayMap.this.a(index, value);
                }

                @Override
                protected void a(int index) {
                    ArrayMap.this.d(index);
                }

                @Override
                protected void c() {
                    ArrayMap.this.clear();
                }
            };
        }
        return helper;
    }

    /**
     * Determine if the array map contains all of the keys in the given collection.
     *
     * @param collection The collection whose contents are to be checked against.
     */
    public boolean containsAll(Collection<?> collection) {
        return MapCollections.a(this, collection);
    }

    /**
     * Perform a {@link #put(Object, Object)} of all key/value pairs in <var>map</var>
     *
     * @param map The map whose contents are to be retrieved.
     */
    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // a is called with h plus the incoming size before any put. Entries are then added one by
        // one through put.
        a(h + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Remove all keys in the array map that exist in the given collection.
     *
     * @param collection The collection whose contents are to be used to remove keys.
     */
    public boolean removeAll(Collection<?> collection) {
        return MapCollections.b(this, collection);
    }

    /**
     * Remove all keys in the array map that do <b>not</b> exist in the given collection.
     *
     * @param collection The collection whose contents are to be checked against.
     */
    public boolean retainAll(Collection<?> collection) {
        return MapCollections.c(this, collection);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return getMapHelper().d();
    }

    @Override
    public Set<K> keySet() {
        return getMapHelper().e();
    }

    @Override
    public Collection<V> values() {
        return getMapHelper().f();
    }
}
