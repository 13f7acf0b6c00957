package unnamed;

import android.util.Log;

import org.json.JSONObject;

/**
 * Reports what happened to the plug-ins: a load error of the runtime, and the steps a plug-in
 * config check went through.
 */
public class PluginReporter {

    private static final String TAG = "PluginReporter";

    public static void reportLoadError(Exception e) {
        Logger.release(TAG, "plugin load error : " + Log.getStackTraceString(e));
    }

    public static void reportUpdatePath(JSONObject result) {
        Logger.release(TAG, "plugin update path : " + result);
    }
}
