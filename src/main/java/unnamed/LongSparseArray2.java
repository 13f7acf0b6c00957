package unnamed;

import android.util.Log;

/**
 * SparseArrays map long ids to values.  This implementation is not
 * intended to be appropriate for data structures
 * that may contain large numbers of items.  It is generally slower
 * than a traditional HashMap, since lookups require a binary search
 * and adds and removes require inserting and deleting entries in the
 * array.
 *
 * <p>It is possible to iterate over the items in this container using
 * {@link #keyAt(int)} and {@link #valueAt(int)}. Iterating over the keys using
 * <code>keyAt(int)</code> with ascending values of the index will return the
 * keys in ascending order, or the values corresponding to the keys in ascending
 * order in the case of <code>valueAt(int)</code>.</p>
 */
public class LongSparseArray2<E> {
	/**
	 * Sentinel for a removed slot. Its key stays in place so the keys remain sorted until gc
	 * compacts them. needsGarbage records that such slots may exist.
	 */
	private static final Object DELETED = new Object();
	private boolean needsGarbage = false;

	/**
	 * Creates a new SparseArray containing no mappings.
	 */
	public LongSparseArray2(int initialCapacity) {
		int ic = ArrayUtils.idealFloatArraySize(initialCapacity);
		keys = new long[ic];
		values = new Object[ic];
		size = 0;
	}

	public LongSparseArray2() {
		this(10);
	}

	/**
	 * Copies the whole backing array rather than the first size entries, with no gc first. The
	 * result can hold keys of deleted slots and unused tail entries.
	 */
	public long[] copyKeys() {
		int n = keys.length;
		long[] keys2 = new long[n];
		System.arraycopy(keys, 0, keys2, 0, n);
		return keys2;
	}

	public void putAll(long[] keys, E b) {
		for (long key : keys) {
			this.put(key, b);
		}
	}

	/**
	 * Gets the Object mapped from the specified key, or <code>null</code>
	 * if no such mapping has been made.
	 */
	public E get(long key) {
		return get(key, null);
	}

	/**
	 * Gets the Object mapped from the specified key, or the specified Object
	 * if no such mapping has been made.
	 */
	public E get(long key, E valueIfKeyNotFound) {
		int i = binarySearch(keys, 0, size, key);
		// Binary search still finds keys of deleted slots, so DELETED must be treated as absent
		// here.
		if (i < 0 || values[i] == DELETED) {
			return valueIfKeyNotFound;
		} else {
			return (E) values[i];
		}
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void delete(long key) {
		int i = binarySearch(keys, 0, size, key);

		if (i >= 0) {
			if (values[i] != DELETED) {
				values[i] = DELETED;
				needsGarbage = true;
			}
		}
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void remove(long key) {
		delete(key);
	}

	/**
	 * Moves live entries to the front in their existing order, so keys stay sorted. For example,
	 * keys 1, 2, 3 with 2 deleted become 1, 3 with size 2. Trailing slots are not cleared.
	 */
	private void gc() {
		int n = size;
		int o = 0;
		long[] keys = this.keys;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			Object val = values[i];

			if (val != DELETED) {
				if (i != o) {
					keys[o] = keys[i];
					values[o] = val;
				}

				o++;
			}
		}

		needsGarbage = false;
		size = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value,
	 * replacing the previous mapping from the specified key if there
	 * was one.
	 */
	public void put(long key, E value) {
		int i = binarySearch(keys, 0, size, key);

		if (i >= 0) {
			values[i] = value;
		} else {
			i = ~i;

			// The insertion point lies between the neighbours of key, so reusing a deleted slot
			// there keeps the order without shifting anything.
			if (i < size && values[i] == DELETED) {
				keys[i] = key;
				values[i] = value;
				return;
			}

			// Compaction only runs when the arrays are full, which lets freed slots avoid a
			// reallocation.
			if (needsGarbage) {
				if (size >= keys.length) {
					gc();

					// Search again because indices may have changed.
					i = ~binarySearch(keys, 0, size, key);
				}
			}

			if (size >= keys.length) {
				int n = ArrayUtils.idealFloatArraySize(size + 1);

				long[] nkeys = new long[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(keys, 0, nkeys, 0, keys.length);
				System.arraycopy(values, 0, nvalues, 0, values.length);

				keys = nkeys;
				values = nvalues;
			}

			// Shifts the tail right by one to open index i.
			if (size - i != 0) {
				System.arraycopy(keys, i, keys, i + 1, size - i);
				System.arraycopy(values, i, values, i + 1, size - i);
			}

			keys[i] = key;
			values[i] = value;
			size++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this SparseArray
	 * currently stores.
	 */
	public int size() {
		// The size field counts deleted slots until gc runs. Every index-based accessor compacts
		// first so indices match live entries.
		if (needsGarbage) {
			gc();
		}

		return size;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the key from the <code>index</code>th key-value mapping that this
	 * SparseArray stores.
	 */
	public long keyAt(int index) {
		if (needsGarbage) {
			gc();
		}

		return keys[index];
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the value from the <code>index</code>th key-value mapping that this
	 * SparseArray stores.
	 */
	public E valueAt(int index) {
		if (needsGarbage) {
			gc();
		}

		return (E) values[index];
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, sets
	 * a new value for the <code>index</code>th key-value mapping that this
	 * SparseArray stores.
	 */
	public void setValueAt(int index, E value) {
		if (needsGarbage) {
			gc();
		}

		values[index] = value;
	}

	/**
	 * Returns the index for which {@link #keyAt} would return the
	 * specified key, or a negative number if the specified
	 * key is not mapped.
	 */
	public int indexOfKey(long key) {
		if (needsGarbage) {
			gc();
		}

		return binarySearch(keys, 0, size, key);
	}

	/**
	 * Returns an index for which {@link #valueAt} would return the
	 * specified key, or a negative number if no keys map to the
	 * specified value.
	 * Beware that this is a linear search, unlike lookups by key,
	 * and that multiple keys can map to the same value and this will
	 * find only one of them.
	 */
	public int indexOfValue(E value) {
		if (needsGarbage) {
			gc();
		}

		for (int i = 0; i < size; i++) {
			// Compares by reference, not equals.
			if (values[i] == value) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Removes all key-value mappings from this SparseArray.
	 */
	public void clear() {
		// Drops the value references so they can be collected. Keys are left as they are, since
		// size 0 hides them.
		int n = size;
		Object[] values = this.values;

		for (int i = 0; i < n; i++) {
			values[i] = null;
		}

		size = 0;
		needsGarbage = false;
	}

	/**
	 * Puts a key/value pair into the array, optimizing for the case where
	 * the key is greater than all existing keys in the array.
	 */
	public void append(long key, E value) {
		// The fast path applies only when key is strictly greater than the last key. Otherwise put
		// keeps the order and handles duplicates.
		if (size != 0 && key <= keys[size - 1]) {
			put(key, value);
			return;
		}

		if (needsGarbage && size >= keys.length) {
			gc();
		}

		int pos = size;
		if (pos >= keys.length) {
			int n = ArrayUtils.idealFloatArraySize(pos + 1);

			long[] nkeys = new long[n];
			Object[] nvalues = new Object[n];

			System.arraycopy(keys, 0, nkeys, 0, keys.length);
			System.arraycopy(values, 0, nvalues, 0, values.length);

			keys = nkeys;
			values = nvalues;
		}

		keys[pos] = key;
		values[pos] = value;
		size = pos + 1;
	}

	/**
	 * Returns the index of key, or the complement of its insertion point. With keys 10, 20, 30,
	 * key 25 gives ~2 and key 40 gives ~3.
	 */
	private static int binarySearch(long[] a, int start, int len, long key) {
		int high = start + len, low = start - 1, guess;

		while (high - low > 1) {
			guess = (high + low) / 2;

			if (a[guess] < key)
				low = guess;
			else
				high = guess;
		}

		if (high == start + len)
			return ~(start + len);
		else if (a[high] == key)
			return high;
		else
			return ~high;
	}

	/**
	 * Throws if keys are not strictly ascending, after logging every entry.
	 */
	private void checkKeyOrder() {
		for (int i = 1; i < this.size; i++) {
			if (keys[i] <= keys[i - 1]) {
				for (int j = 0; j < this.size; j++) {
					Log.e("FAIL", j + ": " + keys[j] + " -> " + values[j]);
				}

				throw new RuntimeException();
			}
		}
	}

	private long[] keys;
	private Object[] values;
	private int size;
}
