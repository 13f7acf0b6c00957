/*
 * Immutable logger settings, created only through Builder: the builder starts from defaults, each
 * setter returns the builder for chaining, and build() copies its current values into a new
 * LogConfig. Logger reads the level, the three sink switches, the date format, the tag and the
 * meta provider. The sinks read the Context, the file count, the debug flag, the stack-trace flag
 * and the formatter. Two getters turn a null string into an empty one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * description：LogConfig 的配置信息
 */
public final class LogConfig {
    /**
     * Read by FileAppender: the logs folder loses one entry per write once it holds more than this
     * many.
     */
    private final int maxFileCount;
    private final String tag;
    /**
     * Logger's gates: DEBUG, RELEASE or TRACE enables only its own method, ALL enables all three,
     * and any other level enables none.
     */
    private final LogDefs.LogLevel level;
    private final boolean memoryEnabled;
    private final boolean fileEnabled;
    private final boolean logcatEnabled;
    private final int stackOffset;
    private final int stackCount;
    private final String methodTag;
    private final String messagePattern;
    private final String layoutPattern;
    private final int fileLimit;
    /**
     * Besides gating Logcat output, this also decides whether Logger.resolveTag may use the global
     * tag; when false the caller's file name is used.
     */
    private final boolean stackTraceEnabled;
    private final boolean debugMode;
    /**
     * FileAppender writes nothing while this is null.
     */
    private final Context context;
    private final boolean tagEnabled;
    private final String dateFormat;
    /**
     * Chosen by Builder.setPrintStyle; LogcatAppender turns each event into text with it.
     */
    private final JsonConverter formatter;
    private final boolean metaEnabled;
    /**
     * When set, Logger calls it for every event to attach device info.
     */
    private final MetaProvider metaProvider;

    private LogConfig(Builder builder) {
        this.context = builder.context;
        this.maxFileCount = builder.maxFileCount;
        this.tag = builder.tag;
        this.level = builder.level;
        this.memoryEnabled = builder.memoryEnabled;
        this.fileEnabled = builder.fileEnabled;
        this.logcatEnabled = builder.logcatEnabled;
        this.stackOffset = builder.stackOffset;
        this.stackCount = builder.stackCount;
        this.methodTag = builder.methodTag;
        this.messagePattern = builder.messagePattern;
        this.layoutPattern = builder.layoutPattern;
        this.fileLimit = builder.fileLimit;
        this.stackTraceEnabled = builder.stackTraceEnabled;
        this.debugMode = builder.debugMode;
        this.tagEnabled = builder.tagEnabled;
        // An invalid pattern is not rejected here; Logger.createEvent falls back to
        // LogDefs.DEFAULT_DATE_FORMAT when SimpleDateFormat throws.
        this.dateFormat = builder.dateFormat;
        this.formatter = builder.formatter;
        this.metaEnabled = builder.metaEnabled;
        this.metaProvider = builder.metaProvider;
    }

    public LogDefs.LogLevel getLevel() {
        return level;
    }

    public boolean isMemoryEnabled() {
        return memoryEnabled;
    }

    public boolean isFileEnabled() {
        return fileEnabled;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    public int getStackOffset() {
        return stackOffset;
    }

    public int getStackCount() {
        return stackCount;
    }

    public String getMethodTag() {
        if (methodTag == null) {
            return "";
        }
        return methodTag;
    }

    public String getMessagePattern() {
        return messagePattern;
    }

    public String getLayoutPattern() {
        return layoutPattern;
    }

    public int getFileLimit() {
        return fileLimit;
    }

    public boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    /**
     * Same null-to-empty rule as getMethodTag, so callers can test with equals("") alone.
     */
    public String getTag() {
        return tag == null ? "" : tag;
    }

    public boolean isTagEnabled() {
        return tagEnabled;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public JsonConverter getFormatter() {
        return formatter;
    }

    public MetaProvider getMetaProvider() {
        return metaProvider;
    }

    /**
     * Each build() copies the builder's current values, so later setter calls leave configs
     * already built unchanged; configs built from one builder share the same formatter object.
     */
    public static class Builder{
        private Context context;
        //日志文件个数限制
        private int maxFileCount = 10;
        //日志全局TAG
        private String tag = "";
        /**
         * With this default only Logger.debug produces events until another level is set.
         */
        private LogDefs.LogLevel level = LogDefs.LogLevel.DEBUG;
        //是否输出日志到缓存
        private boolean memoryEnabled = false;
        //是否输出日志到文件
        private boolean fileEnabled = false;
        //是否输出日志到控制台
        private boolean logcatEnabled = true;
        private int stackOffset = 0;
        private int stackCount = 0;
        private String methodTag;
        //日志内容输出格式
        private String messagePattern = "%m%n";
        //日志布局格式
        private String layoutPattern = "%d %-5p [%c{2}]-[%L] %m%n";
        /**
         * No initializer, so it stays 0 unless setFileLimit is called.
         */
        private int fileLimit;
        //是否开启堆栈追踪功能
        private boolean stackTraceEnabled = true;
        //是否开启debug模式输出
        private boolean debugMode = false;
        //日志所在类TAG
        private boolean tagEnabled = false;
        //日期格式化，默认为 yyyy-MM-dd HH:mm:ss
        private String dateFormat = "yyyy-MM-dd HH:mm:ss";
        //日志输出的格式化类
        private JsonConverter formatter = new ReflectJsonConverter();
        //输出格式类型
        private LogDefs.PrintStyle printStyle = LogDefs.PrintStyle.DEFAULT;
        //是否添加系统相关信息
        private boolean metaEnabled = false;
        //获取系统相关信息提供者
        private MetaProvider metaProvider = null;

        /**
         * Needed for file output; FileAppender resolves the files directory from it.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Counts entries in the logs folder, not bytes.
         */
        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setMemoryEnabled(boolean memoryEnabled) {
            this.memoryEnabled = memoryEnabled;
            return this;
        }

        public Builder setFileEnabled(boolean fileEnabled) {
            this.fileEnabled = fileEnabled;
            return this;
        }

        public Builder setLogcatEnabled(boolean logcatEnabled) {
            this.logcatEnabled = logcatEnabled;
            return this;
        }

        public Builder setLevel(LogDefs.LogLevel level) {
            this.level = level;
            return this;
        }

        public Builder setStackOffset(int stackOffset) {
            this.stackOffset = stackOffset;
            return this;
        }

        public Builder setStackCount(int stackCount) {
            this.stackCount = stackCount;
            return this;
        }

        public Builder setMessagePattern(String messagePattern) {
            this.messagePattern = messagePattern;
            return this;
        }

        public Builder setLayoutPattern(String layoutPattern) {
            this.layoutPattern = layoutPattern;
            return this;
        }

        public Builder setFileLimit(int fileLimit) {
            this.fileLimit = fileLimit;
            return this;
        }

        public Builder setStackTraceEnabled(boolean stackTraceEnabled) {
            this.stackTraceEnabled = stackTraceEnabled;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        /**
         * A non-empty tag also switches tagEnabled on; null or empty leaves the flag as it was.
         * Call order matters: setTagEnabled(false) after setTag wins, but setTag("x") after it
         * turns the flag back on.
         */
        public Builder setTag(String tag) {
            this.tag = tag;
            if (!TextUtils.isEmpty(tag)){
                this.tagEnabled = true;
            }
            return this;
        }

        public Builder setTagEnabled(boolean tagEnabled) {
            this.tagEnabled = tagEnabled;
            return this;
        }

        public Builder setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
            return this;
        }

        /**
         * The last style set wins and replaces any formatter chosen earlier. The style must not be
         * null, since a switch on a null enum throws NullPointerException. build() keeps only the
         * formatter picked here, not the style.
         */
        public Builder setPrintStyle(LogDefs.PrintStyle printStyle) {
            this.printStyle = printStyle;
            switch (this.printStyle){
                case AMAZING:
                    this.formatter = new PrettyFormatter();
                    break;
                case JSON:
                    this.formatter = new JsonSerializer();
                    break;
                // DEFAULT and any other value get the same converter the field starts with.
                case DEFAULT:
                default:
                    this.formatter = new ReflectJsonConverter();
                    break;
            }
            return this;
        }

        public Builder setMetaEnabled(boolean metaEnabled) {
            this.metaEnabled = metaEnabled;
            return this;
        }

        public Builder setMetaProvider(MetaProvider metaProvider) {
            this.metaProvider = metaProvider;
            return this;
        }

        /**
         * No validation; values are copied as they stand.
         */
        public LogConfig build(){
            return new LogConfig(this);
        }
    }
}
