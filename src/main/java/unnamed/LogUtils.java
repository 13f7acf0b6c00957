/*
 * Passes a tag and message straight to Android's debug log.
 */
package unnamed;

import android.util.Log;

public class LogUtils {
	public static void debug(String tag, String str) {
		Log.d(tag, str);
	}
}
