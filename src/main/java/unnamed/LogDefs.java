/*
 * Shared definitions: the fallback date pattern and placeholder tag, the level and print-style
 * enums, and two plain holders whose toString output PrettyFormatter later splits on commas.
 */
package unnamed;

public class LogDefs {

    //默认时间格式化字符串
    public static String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    //默认TAG
    public static String DEFAULT_TAG = "no_params_log_tag";

    /**
     * Only ALL, DEBUG, RELEASE and TRACE pass Logger's gates; LogcatAppender prints just DEBUG,
     * RELEASE and TRACE.
     */
    public enum LogLevel{
        ALL,DEBUG,RELEASE,WARNING,ERROR,ASSERT,TRACE
    }

    public enum PrintStyle{
        DEFAULT,JSON,AMAZING
    }

    public static class CallerInfo {
        public String fileName;
        public String methodName;
        public int lineNumber;

        @Override
        public String toString() {
            return "{sourceClassPlace='" + fileName + '\'' + ", sourceMethodPlace='" + methodName + '\'' + ", sourceLinePlace=" + lineNumber + '}';
        }
    }

    public static class DeviceInfo{
        public String versionCode;
        public String versionName;
        public String productModel;
        public String ipAddress;

        @Override
        public String toString() {
            return "{" +
                    "versionCode='" + versionCode + '\'' +
                    ", versionName='" + versionName + '\'' +
                    ", productModel='" + productModel + '\'' +
                    ", ipAddress='" + ipAddress + '\'' +
                    '}';
        }
    }
}
