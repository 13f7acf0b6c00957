package unnamed;

public class AdbCommands {
    public static final int ADB_PORT = 5555;

    private static final String LOCALHOST = "127.0.0.1";

    public static final String CMD_KILL_SERVER = "adb kill-server";

    public static final String CMD_CONNECT = "adb connect " + LOCALHOST;

    public static final String CMD_DEVICES = "adb devices";

    /**
     * The %s takes a bare host, and ADB_PORT is appended, so the serial becomes host:5555.
     */
    public static final String CMD_LIST_PACKAGES = "adb -s %s:" + ADB_PORT + " shell pm list package";

    /**
     * Here the first %s is the whole serial, port included, and the second an on-device APK path.
     */
    public static final String CMD_INSTALL = "adb -s %s shell pm install -r %s";

    public static final String CMD_UNINSTALL = "adb -s %s uninstall %s";

    public static final String CMD_START_SERVICE = "adb -s %s:" + ADB_PORT + " shell am startservice -n com.telnedor.tv/com.telnedor.service.ProtocolService";

    public static final String CMD_START_SERVICE_USER = "adb -s %s:" + ADB_PORT + " shell am startservice --user 0 -n com.telnedor.tv/com.telnedor.service.ProtocolService";

    /**
     * %S uppercases the formatted host argument, unlike the %s used elsewhere.
     */
    public static final String CMD_GET_BRAND = "adb -s %S:" + ADB_PORT + " shell getprop ro.product.brand";

    public static final String CMD_GET_MODEL = "adb -s %S:" + ADB_PORT + " shell getprop ro.product.model";

    public static final String CMD_START_AM = "adb -s %S:" + ADB_PORT + " shell am";

}
