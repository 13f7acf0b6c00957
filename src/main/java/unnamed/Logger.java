/*
 * Static entry point: debug, release and trace each check the configured level, then log builds a
 * LogEvent with a timestamp, thread name, caller frame and optional device info. It replaces the
 * placeholder tag, attaches the recent caller file names and dispatches to whichever sinks the
 * config enables. Sinks are created lazily on first use and kept in static fields. setConfig must
 * run before anything is written, since dispatch returns early on a null config.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;

public class Logger {

    private static LogConfig config;
    private static MemoryAppender memoryAppender;
    private static FileAppender fileAppender;
    private static LogcatAppender logcatAppender;
    /**
     * Holds up to six caller file names, oldest first; its toString, such as "[A.java, B.java]",
     * becomes each event's filePath.
     */
    private static Stack<String> recentFileNames;
    //调用者在堆栈中的深度
    private static int stackDepth;

    static {
        // Index into Thread.getStackTrace() of the frame reported as the caller; adding or
        // removing a call level between the public methods and captureCaller changes which frame
        // it hits.
        stackDepth = 6;
        recentFileNames = new Stack<>();
    }

    public static void setConfig(LogConfig config) {
        Logger.config = config;
    }

    /**
     * With no config set, every level counts as enabled, but nothing is written until setConfig
     * runs.
     */
    private static boolean isDebugEnabled(){
        if (config == null || config.getLevel() == LogDefs.LogLevel.DEBUG || config.getLevel() == LogDefs.LogLevel.ALL){
            return true;
        }
        return false;
    }

    private static boolean isReleaseEnabled(){
        if (config == null || config.getLevel() == LogDefs.LogLevel.RELEASE || config.getLevel() == LogDefs.LogLevel.ALL){
            return true;
        }
        return false;
    }

    private static boolean isTraceEnabled(){
        if (config == null || config.getLevel() == LogDefs.LogLevel.TRACE || config.getLevel() == LogDefs.LogLevel.ALL){
            return true;
        }
        return false;
    }

    private static boolean isStackTraceEnabled() {
        if (config == null){
            return true;
        }
        return config.isStackTraceEnabled();
    }

    public static void debug(String tag, String message){
        if (isDebugEnabled()){
            log(tag, message, LogDefs.LogLevel.DEBUG);
        }
    }

    public static void release(String tag, String message){
        if (isReleaseEnabled()){
            log(tag, message, LogDefs.LogLevel.RELEASE);
        }
    }

    public static void trace(String tag, String message){
        if (isTraceEnabled()){
            log(tag, message, LogDefs.LogLevel.TRACE);
        }
    }

    private static void log(String tag, String message, LogDefs.LogLevel level){
        LogEvent eventWithStack = createEvent(tag, message, level);
        // Only the exact LogDefs.DEFAULT_TAG is replaced; any other tag is kept.
        if (eventWithStack.tag != null && !"".equals(eventWithStack.tag) && eventWithStack.tag.equals(LogDefs.DEFAULT_TAG)){
            eventWithStack.tag = resolveTag(eventWithStack.caller);
        }
        // captureCaller has already pushed this call's file name, so the list includes it.
        if (recentFileNames != null && !recentFileNames.isEmpty()){
            eventWithStack.filePath = recentFileNames.toString();
        }
        dispatch(eventWithStack);
    }

    private static String resolveTag(LogDefs.CallerInfo caller) {
        // getTag never returns null, so this uses the global tag only when a config with stack
        // trace on and a non-empty tag is set.
        if (config == null || !isStackTraceEnabled() || config.getTag() == null || "".equals(config.getTag())) {
            return caller.fileName;
        } else {
            return config.getTag();
        }
    }

    private static LogDefs.CallerInfo captureCaller(){
        LogDefs.CallerInfo caller = new LogDefs.CallerInfo();
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        int index = stack.length;
        // Uses index 6, or the last frame when the trace is shorter: 10 frames give index 6, 4
        // frames give index 3.
        index = index > stackDepth ? stackDepth : index - 1;
        caller.fileName = stack[index].getFileName();
        // Drops the oldest before adding once more than five are held, so the size stays at most
        // six: 6 → 5 → 6.
        if (recentFileNames.size() > 5){
            recentFileNames.remove(0);
        }
        recentFileNames.add(caller.fileName);
        caller.methodName = stack[index].getMethodName();
        caller.lineNumber = stack[index].getLineNumber();

        return caller;
    }

    /**
     * Each appender keeps the config current at its first use; a later setConfig changes which
     * sinks run, not the config an existing appender holds.
     */
    private static void dispatch(LogEvent event) {
        if (config == null){
            return;
        }
        if (config.isMemoryEnabled()){
            if (memoryAppender == null) {
                memoryAppender = new MemoryAppender(config);
            }
            memoryAppender.append(event);
        }
        if (config.isFileEnabled()){
            if (fileAppender == null){
                fileAppender = new FileAppender(config);
            }
            fileAppender.append(event);
        }
        if (config.isLogcatEnabled()){
            if (logcatAppender == null){
                logcatAppender = new LogcatAppender(config);
            }
            logcatAppender.append(event);
        }

    }

    private static LogEvent createEvent(String tag, String message, LogDefs.LogLevel level) {
        LogEvent event = new LogEvent();
        event.level = level;
        event.tag = tag;
        event.message = message;

        Date date = new Date();
        SimpleDateFormat sdf = null;
        try {
            // With no config or a bad pattern this throws, and the catch formats with the default
            // pattern instead.
            sdf = new SimpleDateFormat(config.getDateFormat());
        } catch (Exception e) {
            sdf = new SimpleDateFormat(LogDefs.DEFAULT_DATE_FORMAT);
        } finally {
            event.uploadDate = sdf.format(date);
        }

        event.threadName = Thread.currentThread().getName();
        event.caller = captureCaller();

        if (config != null && config.getMetaProvider() != null){
            event.deviceInfo = config.getMetaProvider().buildDeviceInfo();
        }

        return event;
    }
}
