/*
 * Static helpers for the plugin update flow. They read and write cached strings with an empty
 * default and give the plugin APK cache path. They delete files, compare a file checksum, and
 * build and parse the "name=version&...&currAppVer=N" string that PluginConfigChecker stores. They
 * also read the version name, device model and MAC address.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lib.entry.App;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PluginUtils {

	public static String loadCachedString(String key) {
		// A missing key yields "", which callers compare and split as an empty config.
		return (String) SharedPreferencesStorage
				.getInstance(App.getInstance()).getOrDefault(key, "");
	}
	
	public static void saveCachedString(String key, String value) {
		SharedPreferencesStorage.getInstance(App.getInstance()).put(key, value);
	}
	
    public static String getPluginApkDir() {
    	
    	// Ends with a separator so callers can append file names directly.
    	return App.getInstance().getCacheDir().getAbsolutePath() + File.separator + "pluginApks" + File.separator;
    }
    
    public static void deleteFile(File file){
    	
    	if(null != file && file.exists()){
    		
    		file.delete();
    	}
    }
    
	/**
	 * Children are deleted first because File.delete fails on a directory that still has entries.
	 */
	public static void deleteRecursively(File file) {
		
		if (null != file && file.exists()) {

			if (file.isFile()) {

				file.delete();
				return;
			}

			File[] files = file.listFiles();
			if (null != files && files.length > 0) {

				for (File f : files) {
					if (f.isDirectory()) {

						deleteRecursively(f);
					} else {

						f.delete();
					}
				}
			}

			file.delete();
		}
	}
    
	public static boolean checkFileMd5(File file, String targetMd5) {
		
		// A null file or an empty expected checksum always fails, so no file passes without a
		// checksum to compare.
		if(null == file || true == TextUtils.isEmpty(targetMd5)){
			
			return false;
		}
		
		String fileMd5 = "";
		try {
			
			// If hashing throws, fileMd5 stays "", which cannot equal the non-empty target, so the
			// check fails.
			fileMd5 = DigestUtil.hashFile(file);
			if(null != fileMd5){
				
				fileMd5 = fileMd5.toLowerCase();
			}
		} catch (Exception e) {

		}
		
		// Both sides are lower-cased, so "ABC" matches "abc".
		return true == TextUtils.equals(fileMd5, targetMd5.toLowerCase());
	}

	public static boolean isAppVersionMatch(Map<String, Integer> configVersions) {
		
		if(null == configVersions || true == configVersions.isEmpty()){
			
			return false;
		}
		
		int localVersionCode = DeviceUtils.getVersionCode(App.getAppContext());
		// True only when the map has a currAppVer entry equal to the installed version code.
		return configVersions.containsKey("currAppVer")
				&& localVersionCode == configVersions.get("currAppVer");
	}
	
    public static String appendAppVersion(String platPluginServerCheckConfig){
    	
    	// An empty string stays empty, with no version appended.
    	if(false == TextUtils.isEmpty(platPluginServerCheckConfig)){
    		
    		// Avoids a doubled separator: both "a=12" and "a=12&" become "a=12&currAppVer=N".
    		if(false == platPluginServerCheckConfig.endsWith("&")){
    			
    			platPluginServerCheckConfig += "&";
    		}
    		
    		platPluginServerCheckConfig += "currAppVer=" + DeviceUtils.getVersionCode(App.getAppContext());
    	}
    	
    	return platPluginServerCheckConfig;
    }
    
    public static String buildQueryString(List<PluginConfig.PluginItem> remotePlugins) {
    	
		if(null == remotePlugins || 0 == remotePlugins.size()){
			
			return "";
		}

		StringBuffer buffer = new StringBuffer();
		
		boolean isFirst = true;
		for (PluginConfig.PluginItem apk : remotePlugins) {

			if (!isFirst) {

				buffer.append("&");
			}

			// Entries follow the list order and are joined by "&" with no trailing separator.
			buffer.append(apk.getName()).append("=").append(apk.getVersionCode());
			isFirst = false;
		}
		
		return buffer.toString();
	}
    
	public static Map<String, Integer> parseQueryToVersionMap(String query) {

		Map<String, Integer> resultMap = new HashMap<String, Integer>();
		if (TextUtils.isEmpty(query)) {

			return resultMap;
		}

		// "a=12&b=x&c" gives only a=12: "b=x" fails parsing and "c" has no "=". A repeated name
		// keeps its last value.
		String[] apks = query.split("&");
		if (null == apks || 0 == apks.length) {

			return resultMap;
		}

		String[] apk = null;
		for (int i = 0, len = apks.length; i < len; i++) {

			apk = apks[i].split("=");
			if (null == apk || 2 != apk.length) {

				continue;
			}

			try {

				resultMap.put(apk[0], Integer.parseInt(apk[1]));
			} catch (Exception e) {
			}
		}

		return resultMap;
	}
	
	public static String getAppVersionName() {
		
		String appVersionName = "";
		try {
			
			appVersionName = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0).versionName;
		} catch (Exception e) {
			
		}
		
		return appVersionName;
	}
	
	public static String getDeviceModel() {
		
		String model = Build.MODEL;
		// The literal "<NULL>" counts as no model; spaces are removed, so "Model X 1" becomes
		// "ModelX1".
		if (null != model && false == model.equalsIgnoreCase("<NULL>")) {
			
			model = model.replace(" ", "");
		} else {
			
			model = "";
		}
		
		return model;
	}
	
	public static String getMacAddress(){
		
		String macAdress = "";
		WifiManager wifiManager = (WifiManager)App.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if(null != wifiInfo){
			
			macAdress = wifiInfo.getMacAddress();
		}
		
		// The fallback uses the interface of the first non-loopback IPv4 address if the Wi-Fi
		// value is empty; any failure leaves the current value.
		if(true == TextUtils.isEmpty(macAdress)){
			
			try {

				InetAddress interAddress = getLocalInetAddress();
				byte[] mac = NetworkInterface.getByInetAddress(interAddress).getHardwareAddress();

				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < mac.length; i++) {

					if (0 != i) {

						buffer.append(':');
					}

					String str = Integer.toHexString(mac[i] & 0xFF);
					// int 0 plus a String concatenates, so a single digit gets a leading zero:
					// 0x0A becomes "0a", then "0A" after upper-casing.
					buffer.append(str.length() == 1 ? 0 + str : str);
				}

				macAdress = buffer.toString().toUpperCase();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		return macAdress;
	}
	
	 private static InetAddress getLocalInetAddress() {

	        InetAddress ip = null;
	        try {

	            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
	            while (en_netInterface.hasMoreElements()) {

	                NetworkInterface ni = en_netInterface.nextElement();
	                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
	                while (en_ip.hasMoreElements()) {

	                    ip = en_ip.nextElement();
	                    // Addresses whose text contains ":" (IPv6) are skipped; the first IPv4
	                    // non-loopback address in enumeration order wins.
	                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) {

	                        break;
	                    } else {

	                        // Reset so that an interface with no match leaves ip null and the
	                        // outer loop moves on.
	                        ip = null;
	                    }
	                }

	                if (ip != null) {

	                    break;
	                }
	            }
	        } catch (Exception e) {

	            e.printStackTrace();
	        }

	        return ip;
	    }
}
