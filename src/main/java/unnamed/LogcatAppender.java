/*
 * Sends events to Logcat after the base debug echo, formatting them with the config's formatter
 * and logging under the event's own tag.
 */
package unnamed;

import android.util.Log;

public class LogcatAppender extends LogAppender {

    public static final String TAG2 = LogcatAppender.class.getSimpleName();

    public LogcatAppender(LogConfig config) {
        this.config = config;
    }

    @Override
    public synchronized void append(LogEvent event) {
        //由父类实现debugMode日志输出
        super.append(event);
        // Gated by the stack-trace flag, not by a separate switch; a null config counts as on.
        if (!isEnabled()){
            return;
        }
        // TRACE and RELEASE go out at info, DEBUG at debug; every other level is dropped.
        switch (event.level){
            case TRACE:
                Log.i(event.tag, formatEvent(event));
                break;
            case RELEASE:
                Log.i(event.tag, formatEvent(event));
                break;
            case DEBUG:
                Log.d(event.tag, formatEvent(event));
                break;
            default:
                break;
        }
    }


    @Override
    String getName() {
        return TAG2;
    }

    @Override
    void flush() {

    }

    private boolean isEnabled() {
        if (config == null){
            return true;
        }
        return config.isStackTraceEnabled();
    }

    /**
     * With no config the raw message is used instead of the formatter.
     */
    private String formatEvent(LogEvent event){
        if (config == null){
            return event.message;
        }
        return config.getFormatter().toJson(event);
    }
}
