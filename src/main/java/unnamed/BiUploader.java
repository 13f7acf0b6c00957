/*
 * Sends one report straight to AppenderTask without storing it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 直接上传一条不入库的日志 (心跳)，按输出方式交给 {@link AppenderTask}
 */
public class BiUploader {

    public static void upload(String url, int priority, int strategy, int output, String content) {
        BiRecords.ReportInfo report = new BiRecords.ReportInfo();
        report.url = url;
        report.priority = priority;
        // strategy is stored as appenderType and output as logType. ids is empty because no stored
        // rows back this report.
        report.appenderType = strategy;
        report.logType = output;
        report.content = content;
        report.body = content;
        report.ids = new ArrayList<String>();

        AppenderTask task = new AppenderTask();
        task.setParams(report);
        task.execute();
    }
}
