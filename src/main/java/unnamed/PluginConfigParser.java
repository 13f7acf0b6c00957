/*
 * Turns two server JSON bodies into values for PluginConfigChecker. parsePlatPluginConfig builds a
 * PluginConfig with one PluginItem per usable "data" entry and returns null on empty input or any
 * structural error. parseRouteConfig returns the URL-decoded "content" only when the "code" field
 * matches this app's package, and "" otherwise.
 */
package unnamed;

import android.text.TextUtils;

import com.lib.entry.App;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class PluginConfigParser {

	private static final String TAG = "parsePlatPluginConfig";
	
	public static PluginConfig parsePlatPluginConfig(String pluginConfigJson){
		
		// Empty input gives null, which the checker reports as a config-server error.
		if(true == TextUtils.isEmpty(pluginConfigJson)){
			
			return null;
		}
		
		PluginConfig pluginConfig = null;
		try{
			
			pluginConfig = new PluginConfig();
			
			JSONObject json = new JSONObject(pluginConfigJson);
			pluginConfig.setPackageName(json.optString("code"));
			pluginConfig.setAppVersion(json.optString("appVersion"));
			pluginConfig.setLoadType(json.optString("loadType"));
			
			// getJSONArray throws when "data" is missing or not an array, and the outer catch then
			// turns the whole result into null.
			JSONArray dataArray = json.getJSONArray("data");
			if(null != dataArray){
				
				List<PluginConfig.PluginItem> plugins = new ArrayList<PluginConfig.PluginItem>();
				for(int i = 0, length = dataArray.length(); i < length; i++){
					
					json = dataArray.optJSONObject(i);
					
					PluginConfig.PluginItem plugin = new PluginConfig.PluginItem();
					try{
						
						// Dots are removed before parsing: "1.2.3" becomes 123 and "1.10" becomes
						// 110. A version that is empty or not numeric skips only this entry.
						plugin.setVersionCode(Integer.parseInt(json.optString("pluginVersion").replace(".", "")));
					}catch(Exception e){
						
						Logger.release(TAG, "version parse error : " + json.toString());
						continue;
					}
					
					plugin.setName(json.optString("pluginName"));
					plugin.setDownloadUrl(json.optString("downUrl"));
					plugin.setMd5(json.optString("pluginMd5"));
					
					plugins.add(plugin);
				}
				
				pluginConfig.setPlugins(plugins);
			}
		}catch(Exception e){
			
			e.printStackTrace();
			pluginConfig = null;
		}
		
		return pluginConfig;
	}
	
	public static String parseRouteConfig(String routeConfigJson){
		
		String updateContent = "";
		
		if(TextUtils.isEmpty(routeConfigJson)){
			
			return updateContent;
		}
		
		try{
			
			JSONObject jsonObject = new JSONObject(routeConfigJson);
			// A missing "data" object causes an exception that is caught, leaving the result as
			// "".
			JSONObject dataObject = jsonObject.optJSONObject("data");
			String packageName = dataObject.optString("code");
			
			String currPkg = App.getInstance().getPackageName();
			if(true == TextUtils.equals(currPkg, packageName)){
				
				// The one-argument URLDecoder.decode uses the platform default charset; for
				// example, "a%3Db" becomes "a=b".
				updateContent = URLDecoder.decode(dataObject.optString("content", ""));
			} else {
				
				Logger.release(TAG, "route - packageName error : " + currPkg + " -  " + packageName);
			}
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
		return updateContent;
	}
}
