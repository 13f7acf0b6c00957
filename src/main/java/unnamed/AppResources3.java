/*
 * Holds one integer resource identifier for the application name in a nested constant class.
 */
package unnamed;

public final class AppResources3 {
    public static final class StringIds {
        public static final int app_name = 0x7F0A0000;
    }
}
