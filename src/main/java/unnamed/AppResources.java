/*
 * Holds a single integer resource id constant inside the nested Ids class.
 */
package unnamed;

public final class AppResources {
    public static final class Ids {
        public static final int not_used                                
                                                                        = 0x7f0a000b;
    }
}
