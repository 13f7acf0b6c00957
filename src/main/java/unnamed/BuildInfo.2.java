package unnamed;

/**
 * Build configuration values of this library.
 */
 public final class BuildInfo {

    /**
     * Indicate whether it is in debug mode
     */
    public static final boolean DEBUG = false;

    /**
     * Indicate the module package name of this library
     */
    public static final String LIBRARY_PACKAGE = "com.lib.widget";

    /**
     * Indicate the build type
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Indicate the flavor of this library
     */
    public static final String FLAVOR = "";

    /**
     * Indicate the version code of this library
     */
    public static final int VERSION_CODE = 100;

    /**
     * Indicate the version name of this library
     */
    public static final String VERSION_NAME = "1.0.0";

}
