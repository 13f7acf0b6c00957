/*
 * Fills a caller-supplied AppConfig from JSON text in one pass. It reads version and the module
 * array first, then the img, file, log and storage.sqlite objects, then the optional router array.
 * Keys read with get* are required: a missing or mistyped one throws inside the try, which logs
 * and returns false. Keys read with opt* fall back to defaults. On failure the AppConfig may be
 * left partly filled, which is why ConfigManager2 and ConfigSaveTask pass a fresh instance.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConfig.ModuleConfig;
import unnamed.AppConfig.RouterConfig;
import unnamed.AppConfig.RouterConfig.RouterActivity;
import unnamed.AppConfig.RouterConfig.RouterModule;

public class ConfigParser {
	
	public static boolean parseConfigJson(AppConfig appConfig, String jsonText) {
		try {
			JSONObject root = new JSONObject(jsonText);
			
			appConfig.setVersion(root.getString("version"));
			
			appConfig.setCode(root.optString("code"));
			
			// 模块处理
			JSONArray moduleArray = root.getJSONArray("module");
			
			final int length = moduleArray.length();
			
			for (int i = 0; i < length; ++i) {
				JSONObject jsonObject = moduleArray.getJSONObject(i);

				ModuleConfig moduleConfig = new ModuleConfig();

				moduleConfig.setId(jsonObject.getInt("id"));
				moduleConfig.setName(jsonObject.getString("name"));
				moduleConfig.setClassName(jsonObject.getString("className"));
				moduleConfig.setIcon(jsonObject.getInt("icon"));
				moduleConfig.setEnabled(jsonObject.getBoolean("isEnabled"));
				moduleConfig.setDefault(jsonObject.getBoolean("isDefault"));

				// A second entry with the same id replaces the first in the map, so only the last
				// one survives.
				appConfig.getModules().put(jsonObject.getInt("id"), moduleConfig);
			}

			// 图片处理
			JSONObject jsonObject = root.getJSONObject("img");

			// The key is "isUseBackGround" with a capital G; any other spelling throws and fails
			// the parse.
			appConfig.getImage().setUseBackground(jsonObject.getBoolean("isUseBackGround"));
			appConfig.getImage().setCacheInMemory(jsonObject.getBoolean("isCacheInMemory"));
			appConfig.getImage().setCacheOnDisc(jsonObject.getBoolean("isCacheOnDisc"));
			appConfig.getImage().setMemoryCacheSize(jsonObject.getInt("memoryCacheSize"));
			appConfig.getImage().setDiscCacheSize(jsonObject.getInt("discCacheSize"));
			appConfig.getImage().setRoundPixels(jsonObject.getInt("roundPixels"));

			// 文件处理
			jsonObject = root.getJSONObject("file");

			appConfig.getFile().setPath(jsonObject.getString("path"));
			
			// 日志处理
			jsonObject = root.getJSONObject("log");
			appConfig.getLog().setMemoryCacheSize(jsonObject.getInt("memoryCacheSize"));
			
			// 数据存储
			jsonObject = root.getJSONObject("storage").getJSONObject("sqlite");
			appConfig.getSqlite().setDbName(jsonObject.getString("dbname"));
			appConfig.getSqlite().setVersion(jsonObject.getInt("version"));
			
			// 模块跳转处理
			JSONArray routerArray = root.optJSONArray("router");
			
			// Installed before the loop, so a config whose router key is missing still ends up
			// with an empty RouterConfig, and so an empty schemes set.
			RouterConfig routerConfig = new RouterConfig();
			appConfig.setRouter(routerConfig);
			
			final int routerLength = routerArray == null ? 0 : routerArray.length();
			
			for (int i = 0; i < routerLength; ++i) {
				JSONObject routerJSONObject = routerArray.getJSONObject(i);

				RouterModule routerModule = new RouterModule();

				
				//处理activities
				JSONArray activityJSONArray = routerJSONObject.optJSONArray("activities");
				
				if(activityJSONArray != null) {
					for (int j = 0; j < activityJSONArray.length(); j++) {
						RouterActivity routerActivity = new RouterActivity();
						JSONObject activityJSONObject = activityJSONArray.getJSONObject(j);
						routerActivity.setActivityClass(activityJSONObject.optString("activityClass", ""));
						
						//处理pages
						String pagesContent = activityJSONObject.optString("pages", "");
						
						if(!TextUtils.isEmpty(pagesContent)) {
							// The pipe is escaped because split takes a regex. Interior empty
							// pieces are kept and trailing ones dropped: "a||b|" gives "a", "" and
							// "b".
							String[] pages = pagesContent.split("\\|");
							
							for (int k = 0; k < pages.length; k++) {
								routerActivity.getPages().add(pages[k]);
			                }
						}
						
						String linksContent = activityJSONObject.optString("links", "");
						
						if(!TextUtils.isEmpty(linksContent)) {
							String[] links = linksContent.split("\\|");
							
							for (int m = 0; m < links.length; m++) {
								String link = links[m];
								routerActivity.getLinks().add(link);
								
								//按":"拆分后的每一段都加入schemes
								String[] or = link.split(":");
								
								for (int n = 0; n < or.length; n++) {
									routerConfig.getSchemes().add(or[n]);
								}
			                }
						}
						
						routerModule.getActivities().add(routerActivity);
	                }
				}

				// Read after the activities, but a missing moduleId still gives -1 and the module
				// is added anyway.
				routerModule.setModuleId(routerJSONObject.optInt("moduleId", -1));
				
				appConfig.getRouter().getModules().add(routerModule);
			}
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ConfigManager", "解析配饰失败 " + e.getMessage());
		}
		
		return false;
	}
}
