package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Pools released objects in a ConcurrentHashMap keyed by hashCode. Up to maxSoftSize entries, 10
 * by default, are held softly and counted in softCount; further ones are held weakly and can be
 * collected sooner. Two objects with equal hashCode share one slot, so the later release replaces
 * the earlier one.
 */
public class SoftObjectPool<T> implements Pool<T> {

    final ConcurrentHashMap<Integer, Reference<T>> entries = new ConcurrentHashMap<Integer, Reference<T>>();

    private int maxSoftSize = 10;
    private AtomicInteger softCount = new AtomicInteger(0);

    public SoftObjectPool() {

    }

    public SoftObjectPool(int maxSize) {
        // Zero is allowed and makes every released object weakly held.
        if (maxSize < 0)
            throw new IllegalArgumentException("size can not be negative");
        this.maxSoftSize = maxSize;
    }

    public T acquire() {
        Iterator<Integer> it = entries.keySet().iterator();
        T t = null;
        while (it.hasNext()) {
            // remove returns null when another thread took this key first, so the loop moves on to
            // the next key.
            Reference<T> r = entries.remove(it.next());
            if (r == null)
                continue;
            if (r instanceof SoftReference)
                softCount.decrementAndGet();
            // Takes the first entry found, even if its referent was collected; in that case null
            // is returned instead of trying another entry.
            t = r.get();
            break;
        }
        return t;
    }

    public void release(T t) {

        // A null t throws NullPointerException at hashCode.
        if (softCount.intValue() < maxSoftSize) {
            entries.put(t.hashCode(), new SoftReference<T>(t));
            softCount.incrementAndGet();
        } else {
            entries.put(t.hashCode(), new WeakReference<T>(t));
        }

    }
}
