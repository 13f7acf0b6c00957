/*
 * Compile-time constants describing a release build with DEBUG off; Java inlines them into
 * readers, so changes need those readers recompiled.
 */
package unnamed;

public final class UtilBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lib.util";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.0";
}
