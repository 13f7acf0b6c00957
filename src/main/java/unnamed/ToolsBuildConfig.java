/*
 * Constants for the tools library's release build: debug off, no flavor, version code 312 named
 * 3.1.2.
 */
package unnamed;

public final class ToolsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lib.tools";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 312;
  public static final String VERSION_NAME = "3.1.2";
}
