/*
 * Mutable holder for the plugin configuration that PluginConfigParser fills from server JSON.
 * PluginConfigChecker checks the package name, uses loadType to choose the callback result, and
 * compares each PluginItem (name, version code, download URL, checksum) with the installed plugins
 * before downloading.
 */
package unnamed;

import java.util.List;

class PluginConfig {

	/**
	 * Filled from the JSON field "code" and compared with the running app's package name.
	 */
	private String packageName;
	private String appVersion;
	/**
	 * PluginConfigChecker passes true to its callback only when this equals "1".
	 */
	private String loadType;
	private List<PluginItem> plugins;
	
	public String getPackageName() {
	
		return packageName;
	}
	
	public void setPackageName(String packageName) {
	
		this.packageName = packageName;
	}
	
	public String getAppVersion() {
	
		return appVersion;
	}
	
	public void setAppVersion(String appVersion) {
	
		this.appVersion = appVersion;
	}
	
	public String getLoadType() {
	
		return loadType;
	}
	
	public void setLoadType(String loadType) {
	
		this.loadType = loadType;
	}
	
	public List<PluginItem> getPlugins() {
	
		return plugins;
	}
	
	public void setPlugins(List<PluginItem> plugins) {
	
		this.plugins = plugins;
	}

	public static class PluginItem {

		private String name;
		/**
		 * The parser builds this by removing dots from the server version, so "1.2.3" becomes 123.
		 */
		private int versionCode;
		private String downloadUrl;
		/**
		 * Compared case-insensitively with the downloaded file's digest in
		 * PluginUtils.checkFileMd5.
		 */
		private String md5;

		public String getName() {
		
			return name;
		}
		
		public void setName(String name) {
		
			this.name = name;
		}
		
		public int getVersionCode() {
		
			return versionCode;
		}
		
		public void setVersionCode(int versionCode) {
		
			this.versionCode = versionCode;
		}
		
		public String getDownloadUrl() {
		
			return downloadUrl;
		}
		
		public void setDownloadUrl(String downloadUrl) {
		
			this.downloadUrl = downloadUrl;
		}
		
		public String getMd5() {
		
			return md5;
		}
		
		public void setMd5(String md5) {
		
			this.md5 = md5;
		}
		
	}
}
