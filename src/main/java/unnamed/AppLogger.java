/*
 * Static logging shortcuts that forward to Logger: info goes to Logger.debug, debug goes to
 * Logger.release, and error goes to Logger.trace, each with LogDefs.DEFAULT_TAG or a caller-given
 * tag.
 */
package unnamed;

public class AppLogger {

	public static final String TAG = AppLogger.class.getSimpleName();

	public static void info(String msg) {

		Logger.debug(LogDefs.DEFAULT_TAG, msg);
	}

	public static void infoWithTag(String tag, String msg) {

		Logger.debug(tag, msg);
	}

	public static void debug(String msg) {

		Logger.release(LogDefs.DEFAULT_TAG, msg);
	}

	public static void debugWithTag(String tag, String msg) {

		Logger.release(tag, msg);
	}

	public static void error(String msg) {

		Logger.trace(LogDefs.DEFAULT_TAG, msg);
	}

	public static void errorWithTag(String tag, String msg) {
		Logger.trace(tag, msg);
	}
	
}
