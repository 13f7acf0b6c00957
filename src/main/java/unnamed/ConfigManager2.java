/*
 * Keeps one process-wide AppConfig, created on the first getInstance call, and fills it from
 * app_config.json. load prefers the stored copy under CONFIG_DIR_NAME and falls back to the asset
 * copy, while reload reads only the stored copy. Each parse goes into a fresh AppConfig that
 * replaces the current one only on success. getContext stays null until load has run, and
 * ConfigSaveTask depends on it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class ConfigManager2 {
	private final static String TAG = "ConfigManager";
	
	public final static String CONFIG_FILE_NAME = "app_config.json";
	public final static String CONFIG_DIR_NAME = "config";
	
	private static ConfigManager2 instance;
	
	/**
	 * Starts as an empty AppConfig, so getAppConfig returns a non-null object even before load
	 * unless setAppConfig was given null.
	 */
	private AppConfig appConfig = new AppConfig();
	
	private Context context;
	
	private ConfigManager2() {}
	
	public static ConfigManager2 getInstance() {
        if (instance == null) {
            instance = new ConfigManager2();
        }
        return instance;
    }
	
	public void load(Context context) {
		
		Log.d(TAG, "load config file begin");
		this.context = context;
		String jsonText = TextFileUtils.readFileText(context, CONFIG_DIR_NAME, CONFIG_FILE_NAME);
		
		boolean isReadAsset = false;
		
		if(TextUtils.isEmpty(jsonText)) {
			isReadAsset = true;
			//读取assert目录的内容
			jsonText = TextFileUtils.readAssetText(context, CONFIG_FILE_NAME);
		}
		
		// When the stored text is non-empty but fails to parse, the asset copy is tried next. If
		// that fails too, appConfig keeps its previous value, which on a first load is the empty
		// AppConfig.
		boolean isSuccess = parseConfig(jsonText);
		
		//如果不是读取asset并且解析失败
		if(!isReadAsset && !isSuccess) {
			Log.e(TAG, "the download " + CONFIG_FILE_NAME + " file's content is not correct");
			//读取assert目录的内容
			jsonText = TextFileUtils.readAssetText(context, CONFIG_FILE_NAME);
			
			parseConfig(jsonText);
		}
		
		Log.d(TAG, "load config file end");
	}
	
	/**
	 * 重新加载文件
	 * @param context
	 */
	public void reload(Context context) {
		String jsonText = TextFileUtils.readFileText(context, CONFIG_DIR_NAME, CONFIG_FILE_NAME);

		if(!TextUtils.isEmpty(jsonText)) {
			AppConfig oldConfig = appConfig;
			
			if(parseConfig(jsonText)) {
				// Anyone still holding the old config sees its modules map emptied, while its
				// other fields are left as they were.
				oldConfig.getModules().clear();
			}
		}
	}
	
	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}
	
	private boolean parseConfig(String jsonText) {
		// A scratch instance keeps a half-filled result from a failed parse out of appConfig.
		AppConfig appConfig = new AppConfig();
		boolean isSuccess = ConfigParser.parseConfigJson(appConfig, jsonText);
		if(isSuccess) {
			setAppConfig(appConfig);
		}
		
		return isSuccess;
	}
	
	
	public AppConfig getAppConfig() {
		return appConfig;
	}
	
	public Context getContext() {
		return context;
	}
}
