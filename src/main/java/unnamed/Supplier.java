package unnamed;

/**
 * @param <T> the type of results supplied by this supplier
 *
 */
public interface Supplier<T> {

    /**
     * Returns a value on each call. Nothing here requires a fresh one.
     */
    T get();
}
