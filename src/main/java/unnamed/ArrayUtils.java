/*
 * Sizes arrays by rounding a requested length up to a small fixed set of byte sizes, compares
 * byte-array prefixes, hands out shared zero-length typed arrays, and tests whether an array holds
 * a value. Every method is static and the class cannot be instantiated.
 */
package unnamed;

import java.lang.reflect.Array;

public class ArrayUtils {
    /**
     * Number of slots in CACHE. Two component types that hash to the same slot replace each
     * other's cached array.
     */
    private static final int CACHE_SIZE = 73;
    private static Object[] EMPTY = new Object[0];
    private static Object[] CACHE = new Object[CACHE_SIZE];

    private ArrayUtils() {
        /* cannot be instantiated */
    }

    /**
     * Returns the smallest (1 << shift) - 12 for shift 4..31 that is at least need. For example,
     * need 10 skips 4 and gives 20, and need 30 gives 52. Any need of 4 or less, including
     * negative values, gives 4. If no candidate fits, need is returned unchanged.
     */
    public static int idealIntArraySize(int need) {
        for (int shift = 4; shift < 32; ++shift) {
            if (need <= (1 << shift) - 12) {
                need = (1 << shift) - 12;
                break;
            }
        }

        return need;
    }

    public static int idealByteArraySize(int need) {
        return idealIntArraySize(need);
    }

    public static int idealShortArraySize(int need) {
        // The count is scaled to bytes by the element size, rounded, then scaled back. For
        // example, 5 shorts become 10 bytes, which rounds to 20, giving 10 shorts.
        return idealIntArraySize(need * 2) / 2;
    }

    public static int idealCharArraySize(int need) {
        return idealIntArraySize(need * 2) / 2;
    }

    public static int idealFloatArraySize(int need) {
        return idealIntArraySize(need * 4) / 4;
    }

    public static int idealReferenceArraySize(int need) {
        return idealIntArraySize(need * 4) / 4;
    }

    public static int idealBooleanArraySize(int need) {
        return idealIntArraySize(need * 4) / 4;
    }

    public static int idealLongArraySize(int need) {
        return idealIntArraySize(need * 8) / 8;
    }

    /**
     * Same reference, including both null, gives true. A null array, or one shorter than length,
     * gives false. Otherwise only the first length bytes are compared, so a length of 0 on two
     * non-null arrays gives true.
     */
    public static boolean prefixEquals(byte[] first, byte[] second, int length) {
        boolean equal = true;
        boolean result;
        if (first != second) {
            compare:
            {
                if (first != null && second != null && first.length >= length && second.length >= length) {
                    for (int i = 0; i < length; ++i) {
                        if (first[i] != second[i]) {
                            result = false;
                            break compare;
                        }
                    }
                } else {
                    equal = false;
                }

                result = equal;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Returns a zero-length array of kind that is shared between callers. This is harmless because
     * an empty array cannot be changed. Object.class always gets EMPTY.
     */
    public static <T> T[] newUnpaddedArray(Class<T> kind) {
        Object[] result;
        if (kind == Object.class) {
            result = (Object[]) EMPTY;
        } else {
            // The slot is the identity hash divided by 8, with the sign bit cleared, modulo
            // CACHE_SIZE. The array is rebuilt when the slot is empty or holds an array of another
            // component type.
            int index = (System.identityHashCode(kind) / 8 & 2147483647) % CACHE_SIZE;
            Object cached = CACHE[index];
            if (cached == null || cached.getClass().getComponentType() != kind) {
                cached = Array.newInstance(kind, 0);
                CACHE[index] = cached;
            }

            result = (Object[]) ((Object[]) cached);
        }

        return (T[]) result;
    }

    /**
     * Null-aware membership test: a null value matches only a null element, and any other value is
     * compared with equals. A null array throws NullPointerException.
     */
    public static <T> boolean contains(T[] array, T value) {
        boolean found = true;
        Object[] elements = array;
        int count = array.length;

        for (int i = 0; i < count; ++i) {
            T element = (T) elements[i];
            boolean matches;
            if (element == null) {
                matches = value == null;
            } else {
                matches = value != null && element.equals(value);
            }

            if (matches) {
                return found;
            }
        }

        found = false;
        return found;
    }

    /**
     * Linear scan that stops at the first element equal to value.
     */
    public static boolean contains(int[] array, int value) {
        boolean found = false;
        int[] elements = array;
        int count = array.length;

        for (int i = 0; i < count; ++i) {
            int element = elements[i];
            if (element == value) {
                found = true;
                break;
            }
        }

        return found;
    }

}
