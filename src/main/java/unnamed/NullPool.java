/*
 * Pool that keeps nothing: acquire always returns null and release discards its argument.
 */
package unnamed;

/**
 * 一个为null的池
 */
public class NullPool<T> implements Pool<T> {

    public NullPool() {

    }

    public T acquire() {
        return null;
    }

    public void release(T t) {
        // NOOP
    }

}
