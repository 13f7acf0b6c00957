/*
 * Base for the output sinks: each holds the shared LogConfig and, through append, echoes the whole
 * event to Logcat under a fixed tag when debug mode is on.
 */
package unnamed;

import android.util.Log;

public abstract class LogAppender {
    private static final String TAG = "Appender";
    protected LogConfig config;

    abstract String getName();

    abstract void flush();

    public synchronized void append(LogEvent event){
        // Needs a non-null config; in debug mode event.caller must also be set.
        if (config.isDebugMode()){
            Log.i(TAG, getName() + ":\ntag:" + event.tag + ",message:" + event.message
                    + ",upLoadDate:" + event.uploadDate + ",threadName:" + event.threadName
                    + ",sourceClassPlace:" + event.caller.fileName
                    + ",sourceMethodPlace:" + event.caller.methodName + ",sourceLinePlace:"
                    + event.caller.lineNumber);
        }
    }
}
