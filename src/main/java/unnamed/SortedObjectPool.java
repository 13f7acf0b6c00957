/*
 * Pools objects in a ConcurrentSkipListMap ordered by hashCode, so acquire hands them out from the
 * smallest hash upward. The soft and weak reference split follows maxSoftSize, 10 by default,
 * through softCount. Equal hashCodes share one slot.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SortedObjectPool<T> implements Pool<T> {

	final ConcurrentSkipListMap<Integer, Reference<T>> entries = new ConcurrentSkipListMap<Integer, Reference<T>>();

	private int maxSoftSize = 10;
	private AtomicInteger softCount = new AtomicInteger(0);

	public SortedObjectPool() {

	}

	public SortedObjectPool(int maxSize) {
		if (maxSize < 0)
			throw new IllegalArgumentException("size can not be negative");
		this.maxSoftSize = maxSize;
	}

	@Override
	public T acquire() {
		// pollFirstEntry removes and returns the smallest key atomically: after releasing objects
		// hashing to 42 and 7, the one hashing to 7 comes out first.
		Map.Entry<Integer, Reference<T>> entry = entries.pollFirstEntry();
		if (entry != null) {
			Reference<T> ref = entry.getValue();
			if (ref != null) {
				if (ref instanceof SoftReference) {
					softCount.decrementAndGet();
				}
				// Returns null if the referent was already collected; the emptied entry is not
				// replaced by another.
				return ref.get();
			}
		}

		return null;
	}

	@Override
	public void release(T t) {
		// Below the limit the object is held softly and counted, otherwise weakly; a null t throws
		// at hashCode.
		if (softCount.intValue() < maxSoftSize) {
			entries.put(t.hashCode(), new SoftReference<T>(t));
			softCount.incrementAndGet();
		} else {
			entries.put(t.hashCode(), new WeakReference<T>(t));
		}
	}
}
