package unnamed;

/**
 * Log of the plug-in check: info goes to the debug output, warnings to the release output.
 */
class PluginLog {

    public static void info(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger.release(tag, message);
    }
}
