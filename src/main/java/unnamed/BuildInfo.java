/*
 * Compile-time build constants: a debug switch, a log package name, version code and name, an
 * extra-info string and a release channel.
 */
package unnamed;

public final class BuildInfo {

	public static final boolean DEBUG = false;
	
	public static final String LOG_PACKAGE = "com.lib.log";
	
	public static final int VERSION_CODE = 312;
	public static final String VERSION_NAME = "3.1.2";
	
	public static final String EXTRA_INFO="";
	public static final String RELEASE_CHANNEL = "release";
	
}
