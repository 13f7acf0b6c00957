package unnamed;

/** 自动生成类 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lib.tc.net";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 312;
  public static final String VERSION_NAME = "3.1.2";
}
