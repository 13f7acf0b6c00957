/*
 * Holds the app configuration that ConfigParser fills from app_config.json. It has two version
 * strings, a map of module entries keyed by id, and one settings object each for images, files,
 * logging, SQLite storage and routing. Every nested settings object and collection is created when
 * its owner is constructed, so the parser can write into them through the getters without null
 * checks. Getters hand out the live objects rather than copies, so changes made through them land
 * in this config. ConfigManager2.reload empties the modules map of the config it replaces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A plain mutable holder with no validation: setters store whatever they get, null included, and a
 * later getImage().setX style call on a nulled field would throw NullPointerException.
 */
public class AppConfig {
	
	/**
	 * Starts as "" and is replaced by the required "version" string during parsing, so a config
	 * that ConfigParser accepted never holds null here.
	 */
	private String version = "";
	/**
	 * Filled with optString("code"), which gives "" when the key is absent, so this stays non-null
	 * even for configs without a code.
	 */
	private String code = "";
	
	/**
	 * The parser puts each module under its own id, so two JSON entries with the same id leave
	 * only the later one in the map.
	 */
	private Map<Integer, ModuleConfig> modules = new HashMap<Integer, ModuleConfig>();
	
	/**图片的配置对象*/
    private ImageConfig image = new ImageConfig();
    
    /**文件的配置对象*/
    private FileConfig file = new FileConfig();
    
    /**日志的配置对象*/
    private LogConfig log = new LogConfig();
    
    /**数据库的配置对象*/
    private SqliteConfig sqlite = new SqliteConfig();
    
    /**模块跳转的配置对象*/
    private RouterConfig router = new RouterConfig();
	
	public String getVersion() {
		return this.version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getCode() {
		return this.code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public Map<Integer, ModuleConfig> getModules() {
		return modules;
	}
	
	public void setModules(Map<Integer, ModuleConfig> modules) {
		this.modules = modules;
	}
	
	public ImageConfig getImage() {
		return image;
	}
	
	public void setImage(ImageConfig image) {
		this.image = image;
	}
	
	public FileConfig getFile() {
		return file;
	}
	
	public void setFile(FileConfig file) {
		this.file = file;
	}
	
	public LogConfig getLog() {
		return log;
	}
	
	public void setLog(LogConfig log) {
		this.log = log;
	}
	
	public SqliteConfig getSqlite() {
		return sqlite;
	}
	
	public void setSqlite(SqliteConfig sqlite) {
		this.sqlite = sqlite;
	}
	
	public RouterConfig getRouter() {
		return router;
	}
	
	public void setRouter(RouterConfig router) {
		this.router = router;
	}
	
	/**
     * 模块
     * 
     */
	public static class ModuleConfig {
		/**
		 * Same value that serves as this entry's key in AppConfig's modules map.
		 */
		private int id;
		private String name;
		private String className;
		private int icon;
		/**
		 * Read from the required JSON key "isEnabled"; isDefault below comes from "isDefault".
		 */
		private boolean enabled;
		private boolean isDefault;
		
		public int getId() {
			return this.id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return this.name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		public int getIcon() {
			return icon;
		}
		
		public void setIcon(int icon) {
			this.icon = icon;
		}
		
		public String getClassName() {
			return this.className;
		}
		public void setClassName(String className) {
			this.className = className;
		}
		
		public boolean isEnabled() {
			return this.enabled;
		}
		
		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
		
		public boolean isDefault() {
			return isDefault;
		}
		
		/**
		 * Named setDefault without the "is" prefix; ConfigParser calls it with the "isDefault"
		 * value.
		 */
		public void setDefault(boolean isDefault) {
			this.isDefault = isDefault;
		}
		
	}

	/**
     * 图片的配置对象
     * 
     */
    public static class ImageConfig {
    	
        /**
         * Filled from the img key "isUseBackGround", spelled with a capital G; if the key and the
         * parser disagree, getBoolean throws and the whole parse returns false.
         */
        private boolean useBackground;
        
        /**内存缓存大小*/
        private int memoryCacheSize;
        
        /**磁盘缓存大小*/
        private int discCacheSize;
        
        private int loadingRes;
        private int errorRes;
        private int emptyRes;
        
        /**是否在内存中缓存*/
        private boolean cacheInMemory;
        
        /**是否在磁盘中缓存*/
        private boolean cacheOnDisc;
        
        /**
         * Required int read from img.roundPixels; a missing key fails the whole parse.
         */
        private int roundPixels;
    	
    	public boolean isUseBackground() {
			return useBackground;
		}

		public void setUseBackground(boolean useBackground) {
			this.useBackground = useBackground;
		}

		
		/**
		 * Set from img.memoryCacheSize and distinct from LogConfig's field of the same name, which
		 * comes from the log object.
		 */
		public int getMemoryCacheSize() {
			return memoryCacheSize;
		}

		public void setMemoryCacheSize(int memoryCacheSize) {
			this.memoryCacheSize = memoryCacheSize;
		}
		
		public int getDiscCacheSize() {
			return discCacheSize;
		}

		public void setDiscCacheSize(int discCacheSize) {
			this.discCacheSize = discCacheSize;
		}

		public int getLoadingRes() {
			return loadingRes;
		}

		public void setLoadingRes(int loadingRes) {
			this.loadingRes = loadingRes;
		}

		public int getErrorRes() {
			return errorRes;
		}

		public void setErrorRes(int errorRes) {
			this.errorRes = errorRes;
		}

		public int getEmptyRes() {
			return emptyRes;
		}

		public void setEmptyRes(int emptyRes) {
			this.emptyRes = emptyRes;
		}

		public boolean isCacheInMemory() {
			return cacheInMemory;
		}

		public void setCacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
		}

		public boolean isCacheOnDisc() {
			return cacheOnDisc;
		}

		public void setCacheOnDisc(boolean cacheOnDisc) {
			this.cacheOnDisc = cacheOnDisc;
		}
		
		public int getRoundPixels() {
			return roundPixels;
		}

		public void setRoundPixels(int roundPixels) {
			this.roundPixels = roundPixels;
		}
		
    }

    /**
     * 文件的配置对象
     * 
     */
    public static class FileConfig {
    	/**
    	 * ConfigSaveTask passes this value as the directory when it writes a downloaded
    	 * app_config.json, so the save location follows the config currently loaded.
    	 */
    	private String path;
    	
		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}
    	
    }

    /**
     * 日志的配置对象
     * 
     */
    public static class LogConfig {
        /**内存缓存大小*/
        private int memoryCacheSize;
        
        /**
         * Read from log.memoryCacheSize; it has no link to the image cache size.
         */
        public int getMemoryCacheSize() {
			return memoryCacheSize;
		}

		public void setMemoryCacheSize(int memoryCacheSize) {
			this.memoryCacheSize = memoryCacheSize;
		}

    }

    /**
     * sql
     * 
     */
    public static class SqliteConfig {
        /**数据库名称*/
        private String dbName;
        /**数据库版本*/
        private int version;
        
        /**
         * Comes from storage.sqlite.dbname, a key spelled in lower case.
         */
        public String getDbName() {
			return dbName;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		/**
		 * An int from storage.sqlite.version, separate from AppConfig's String version at the top
		 * level.
		 */
		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

    }
    
    /**
     * 模块跳转的配置对象
     * 
     */
    public static class RouterConfig {
    	
    	/**
    	 * Holds one RouterModule per entry of the router array, in array order. The parser
    	 * installs a fresh RouterConfig on each parse, so entries never pile up across parses.
    	 */
    	private List<RouterModule> modules = new ArrayList<RouterModule>();
    	
    	/**所有的重定向scheme*/
    	private Set<String> schemes = new HashSet<String>();
    	
    	public List<RouterModule> getModules() {
			return modules;
		}

		public void setModules(List<RouterModule> modules) {
			this.modules = modules;
		}
		
		/**
		 * A HashSet, so repeated pieces collapse to one and iteration order is not defined. It is
		 * filled with every ":"-separated piece of every link in every activity of every module.
		 */
		public Set<String> getSchemes() {
			return schemes;
		}
		
		public void setSchemes(Set<String> schemes) {
			this.schemes = schemes;
		}

		/**
	     * 模块信息
	     * 
	     */
		public static class RouterModule {
			
			private List<RouterActivity> activities = new ArrayList<RouterActivity>();
	    	
			/**
			 * -1 is also the default the parser uses when "moduleId" is missing, so -1 means no id
			 * was given.
			 */
			private int moduleId = -1;
			
	    	public List<RouterActivity> getActivities() {
				return activities;
			}
	
			public void setActivities(List<RouterActivity> activities) {
				this.activities = activities;
			}

			public int getModuleId() {
				return moduleId;
			}
	
			public void setModuleId(int moduleId) {
				this.moduleId = moduleId;
			}

		}
		
		/**
	     * 模块中activity的信息
	     * 
	     */
		public static class RouterActivity {
			
			/**
			 * "" matches the parser's optString default, so a missing activityClass also reads as
			 * "".
			 */
			private String activityClass = "";
			
			/**
			 * Built by splitting the "pages" string on "|"; an absent or empty string leaves this
			 * list empty.
			 */
			private List<String> pages = new ArrayList<String>();
			
			/**
			 * Split the same way from "links"; each link is also broken on ":" to feed
			 * RouterConfig's schemes.
			 */
			private List<String> links = new ArrayList<String>();

			public String getActivityClass() {
				return activityClass;
			}

			public void setActivityClass(String activityClass) {
				this.activityClass = activityClass;
			}

			public List<String> getPages() {
				return pages;
			}

			public void setPages(List<String> pages) {
				this.pages = pages;
			}

			public List<String> getLinks() {
				return links;
			}

			public void setLinks(List<String> links) {
				this.links = links;
			}

		}
		

    }
}
