/*
 * Plain holders passed between the BI storage handlers and the uploader. ReportInfo is one log row
 * or one direct upload, and ExtendInfo is one keyed JSON row. They carry no logic; each handler
 * fills only the fields it uses.
 */
package unnamed;

import android.os.IBinder;

import java.util.List;

/**
 * BI 记录：日志表 bi 的一行 / 心跳记录 (ReportInfo)，扩展表 extend 的一行 (ExtendInfo)
 */
public class BiRecords {

    /**
     * BiTableHandler stores url, priority, logType, appenderType and content, and sets id from the
     * insert. body, ids, binder, strategy, output, frequency and uploaded are not columns of the
     * bi table.
     */
    public static class ReportInfo {
        public int id;
        public String url;
        public String content;
        public String body;
        public int priority;
        public int strategy;
        public int output;
        public int appenderType;
        public int logType;
        public long frequency;
        public boolean uploaded;
        public IBinder binder;
        public List<String> ids;

        public ReportInfo() {
        }

        public ReportInfo(String url, String content, long frequency, int priority, int strategy, boolean uploaded,
                int output, IBinder binder) {
            this.url = url;
            this.content = content;
            this.frequency = frequency;
            this.priority = priority;
            this.strategy = strategy;
            this.uploaded = uploaded;
            this.output = output;
            this.binder = binder;
        }
    }

    /**
     * id is the row id. It is filled by a query and needed by an update; it stays 0 otherwise.
     */
    public static class ExtendInfo {
        public int id;
        public String extendKey;
        public String json;

        public ExtendInfo(String extendKey, String json) {
            this.extendKey = extendKey;
            this.json = json;
        }
    }
}
