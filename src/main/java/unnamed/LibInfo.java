/*
 * Compile-time constants describing this library build: a release build with debugging off,
 * version 3.1.2 (code 312), and an empty channel.
 */
package unnamed;

public final class LibInfo {
    public final static boolean DEBUG = false;
    public final static String LIB_PACKAGE = "com.lib.core";
    public final static String BUILD_TYPE = "release";
    public final static String CHANNEL = "";
    public final static int VERSION_CODE = 312;
    public final static String VERSION_NAME = "3.1.2";
}
