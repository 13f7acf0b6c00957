/*
 * Stores a single version-info string in the app's private SharedPreferences. commit writes it
 * synchronously before returning, and getVersionInfo returns "" when nothing has been saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lib.entry.App;

public class VersionStore {

	private static final String PREFS_NAME = "telnedor_tv";
	private static final String KEY_VERSION_INFO = "version_info";

    public static void saveVersionInfo(String info) {

    	getPrefs().edit().putString(KEY_VERSION_INFO, info).commit();
    }

    public static String getVersionInfo() {

    	return getPrefs().getString(KEY_VERSION_INFO, "");
    }
    
    private static SharedPreferences getPrefs(){
    	
    	return App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
