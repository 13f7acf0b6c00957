/*
 * Plain record of one log call, filled by Logger.createEvent and turned into text for file output
 * through toString.
 */
package unnamed;

/**
 * description：日志事件类
 */
public class LogEvent {

    public LogDefs.LogLevel level;
    public String tag;
    public String message;
    public String uploadDate;
    public String filePath;
    public String threadName;
    public LogDefs.CallerInfo caller;
    public LogDefs.DeviceInfo deviceInfo;

    @Override
    public String toString() {
        String result;
        // DEBUG writes only the message plus CRLF; every other level writes the full record, which
        // needs a non-null caller and prints an empty meta part when deviceInfo is null.
        switch (this.level){
            case DEBUG:
                result = this.message + "\r\n";
                break;
            case RELEASE:
            default:
                result = "{tag='" + tag + '\'' +
                        ", message='" + message + '\'' +
                        ", upLoadDate='" + uploadDate + '\'' +
                        ", threadName='" + threadName + '\'' +
                        ", \n path='" + filePath + '\'' +
                        ", \n source=" + caller.toString() +
                        ", \n meta=" + (deviceInfo == null ? "" : deviceInfo.toString()) + '}' + "\r\n";
                break;
        }
        return result;
    }

}
