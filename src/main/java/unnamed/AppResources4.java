/*
 * Holds one integer constant, app_name, inside the nested StringResources class.
 */
package unnamed;

public final class AppResources4 {

    public static final class StringResources {

        public static final int app_name = 0x7F0A0000;
    }

}
