/*
 * Typed getters and setters over the preference store of LibCore's StorageManager. There is one
 * pair per fixed key, plus generic int access by a caller-supplied key. Each getter passes a typed
 * default (0L, "" or 0) to getByType and casts the Object it gets back, so a key must always be
 * written with the same type it is read as.
 */
package unnamed;

public class AppPrefs {
    private static final String STORE_NAME = "eagle_tv_store";

    private static final String KEY_SPLASH_TIME = "key_splashTime";
    private static final String KEY_SPLASH_PATH = "key_splashPath";
    private static final String KEY_GROUP_ID = "key_group_id";
    private static final String KEY_CHANNEL = "key_channel";
	private static final String KEY_APP_SCORE_STORE = "eagle_tv_app_score";

	public static void setSplashTime(long time) {
        LibCore.getStorageManager().putByType(KEY_SPLASH_TIME, time, StorageManager.TYPE_PREFERENCE);
    }

    public static long getSplashTime() {
        // The default is 0L rather than 0 so that, if it comes back, the (long) cast unboxes a
        // Long; an Integer default here would throw ClassCastException.
        return (long) LibCore.getStorageManager().getByType(KEY_SPLASH_TIME, 0L, StorageManager.TYPE_PREFERENCE);
    }

    public static void setSplashPath(String path) {
        LibCore.getStorageManager().putByType(KEY_SPLASH_PATH, path, StorageManager.TYPE_PREFERENCE);
    }

    public static String getSplashPath() {
        return (String) LibCore.getStorageManager().getByType(KEY_SPLASH_PATH, "", StorageManager.TYPE_PREFERENCE);
    }

    public static void setGroupId(int groupId) {
        LibCore.getStorageManager().putByType(KEY_GROUP_ID, groupId, StorageManager.TYPE_PREFERENCE);
    }

    public static int getGroupId() {
        return (int) LibCore.getStorageManager().getByType(KEY_GROUP_ID, 0, StorageManager.TYPE_PREFERENCE);
    }

    public static void setChannel(String channel) {
        LibCore.getStorageManager().putByType(KEY_CHANNEL, channel, StorageManager.TYPE_PREFERENCE);
    }

    public static String getChannel() {
        return (String) LibCore.getStorageManager().getByType(KEY_CHANNEL, "", StorageManager.TYPE_PREFERENCE);
    }
	
	//获取本地存储字段
    public static int getIntValue(String key) {
        // Caller keys share the key space with the fixed keys above, so a key equal to
        // KEY_GROUP_ID reads and writes the group id.
        return (int) LibCore.getStorageManager().getByType(key, 0, StorageManager.TYPE_PREFERENCE);
    }

    //设置本地存储字段
    public static void setIntValue(String key, int values) {
        LibCore.getStorageManager().putByType(key, values, StorageManager.TYPE_PREFERENCE);
    }

}
