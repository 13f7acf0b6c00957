/*
 * Maps stored int values to output modes by their ordinal.
 */
package unnamed;

/**
 * BI 日志输出方式
 */
public enum AppenderType {
    HTTP,
    HTTP_CONSOLE,
    CONSOLE,
    FILE,
    FILE_CONSOLE,
    HTTP_FILE,
    HTTP_FILE_CONSOLE;

    /**
     * Values out of range, such as -1 or 7, fall back to HTTP; 3 gives FILE.
     */
    public static AppenderType fromValue(int value) {
        if (value >= 0 && value < values().length) {
            return values()[value];
        }
        return HTTP;
    }
}
