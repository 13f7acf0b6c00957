/*
 * Holds shared int codes, key strings and action names for update, download, install and
 * page-navigation messages; it has no state or methods, so other code only reads these constants.
 */
package unnamed;

public class UpdateActions {
	/**
	 * Consecutive codes from 100 to 103, each named after its own value.
	 */
	public static final int UPDATE_CODE_100 = 100;
	public static final int UPDATE_CODE_101 = 101;
	public static final int UPDATE_CODE_102 = 102;
	public static final int UPDATE_CODE_103 = 103;
	/**
	 * Code that compares against these strings depends on the literal values, so editing a value
	 * changes what matches, while renaming a constant does not.
	 */
	public static final String IS_RESTART_UPGRADE = "is_restart_upgrade";
	public static final String ACTION_CHECK_SELF_UPDATE = "action_check_self_update";
	/**
	 * Most *_EXTRA keys pair by prefix with an action constant declared just above them.
	 */
	public static final String ACTION_CHECK_SELF_UPDATE_EXTRA = "action_check_self_update_extra_str";
	public static final String ACTION_CHECK_SELF_PATH_EXTRA = "action_check_self_path_extra_str";
	public final static String ACTION_DOWNLOAD_STATUS_NUMBER = "action_download_status_number";
	public final static String ACTION_DOWNLOAD_STATUS_NUMBER_EXTRA = "action_download_status_number_extra";
	public final static String ACTION_UPDATE_STATUS_NUMBER = "action_update_status_number";
	public final static String ACTION_UPDATE_STATUS_NUMBER_EXTRA = "action_update_status_number_extra";
	public final static String ACTION_UPDATE_STATUS_CHANGED = "action_update_status_changed";
	public final static String ACTION_REST_INSTALL_STATUS = "ACTION_REST_INSTALL_STATUS";// 状态重置
	public final static String ACTION_REST_INSTALL_STATUS_PKG = "ACTION_REST_INSTALL_STATUS_PKG";// 状态重置
	/**
	 * These three use dotted package-style values, unlike the plain keys around them.
	 */
	public final static String ACTION_INSTALLING = "com.sampleapp.helper.installing";
	public final static String ACTION_FAILED = "com.sampleapp.helper.failed";
	public final static String ACTION_UNINSTALLING = "com.sampleapp.helper.uninstalling";
	public static final String ACTION_UPGRADE_APPS = "action_upgrade_apps";
	/**
	 * The only camelCase value in this class.
	 */
	public final static String UPGRADE_APP_COUNT = "upgradeAppCount";
	public static final String PKG_FOR_DETAIL_PAGE_INTENT = "PKG_FOR_DETAIL_PAGE_INTENT";
	public static final String KEY_FOR_DETAIL_PAGE_AUTO_DOWNLOAD = "KEY_FOR_DETAIL_PAGE_AUTO_DOWNLOAD";
	public static final String CGY_FOR_CATEGORY_PAGE_INTENT = "CGY_FOR_CATEGORY_PAGE_INTENT";
	public static final String SUBCATE_FOR_CATEGORY_PAGE_INTENT = "SUBCATE_FOR_CATEGORY_PAGE_INTENT";
	public static final String CATEGORY_PAGE_TITLE = "CATEGORY_PAGE_TITLE";
	public static final String SUBJECT_MODEL_KEY = "SUBJECT_MODEL_KEY";
	/**
	 * Uses a different dotted prefix from the three helper actions above.
	 */
	public static final String ACTION_CLOSE_SERVICE = "com.plugin.action.CLOSE_SERVICE";
}
