/*
 * Stores String-keyed values in separate maps, one per integer scope. Scope 1 is created up front,
 * and any other scope is created lazily by scopeMap on first access, even by a read such as get or
 * containsKey. put and get reject null or empty keys; remove, containsKey and containsValue do not
 * check keys. copy re-puts every entry into a new ScopedMap, so the inner maps are new but the
 * values are shared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScopedMap implements Cloneable {


	private Map<Integer, Map<String,Object>> scopes;

	@Override
	public Object clone() {
		return copy();
	}

	public ScopedMap() {
		Map<String,Object> macroScope = new HashMap<String,Object>();

		scopes = new HashMap<Integer, Map<String,Object>>();
		scopes.put(1, macroScope);
	}

	/**
	 * Returns the value previously stored under key in that scope, or null if there was none.
	 */
	public Object put(String key, Object value, int scope) {
		checkKey(key);

		return scopeMap(scope).put(key, value);
	}

	/**
	 * Entries go one at a time through put, so an empty key part-way through throws after earlier
	 * entries have already been added.
	 */
	public void putAll(Map<? extends String,? extends Object> m, int scope) {
		if (m == null) {
			throw new NullPointerException("toMerge map is null");
		}
		Iterator<? extends Map.Entry<? extends String,? extends Object>> it = m.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<? extends String,? extends Object> e = it.next();

			put(e.getKey(), e.getValue(), scope);
		}
	}


	public boolean containsKey(String key, int scope) {
		return scopeMap(scope).containsKey(key);
	}


	public Object get(String key, int scope) {
		checkKey(key);
		return scopeMap(scope).get(key);
	}


	public Object remove(Object key, int scope) {
		return scopeMap(scope).remove(key);
	}


	public void clear(int scope) {
		scopeMap(scope).clear();
	}


	public boolean containsValue(Object value, int scope) {
		return scopeMap(scope).containsValue(value);
	}

	/**
	 * For example, get("x", 7) on a fresh map leaves an empty map stored under scope 7.
	 */
	private Map<String,Object> scopeMap(int i) {
		Map<String,Object> r = (Map<String,Object>) scopes.get(i);

		if (r == null) {
			r = new HashMap<String,Object>();
			scopes.put(i, r);
		}
		return r;
	}

	private void checkKey(String key) {
		if (key == null) {
			throw new NullPointerException("key can not be null");
		}
		if (key.equals(Constants.EMPTY)) {
			throw new IllegalArgumentException("key can not be empty");
		}
	}

	/**
	 * Scopes that hold no entries, other than 1, are not recreated in the copy, because nothing is
	 * put into them.
	 */
	public ScopedMap copy() {
		ScopedMap aMap = new ScopedMap();
		Iterator<Map.Entry<Integer,Map<String,Object>>> it = scopes.entrySet().iterator();

		while (it.hasNext()) {
			Map.Entry<Integer,Map<String,Object>> e = it.next();

			Iterator<Map.Entry<String,Object>> it2 = e.getValue().entrySet().iterator();

			while (it2.hasNext()) {
				Map.Entry<String,Object> e2 = it2.next();

				aMap.put(e2.getKey(), e2.getValue(), e.getKey().intValue());
			}
		}
		return aMap;
	}

}
