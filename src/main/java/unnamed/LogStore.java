/*
 * Builds a ReportInfo from the caller's values and queues it on WorkController as one WorkItem
 * whose tasks run in list order. For IMMEDIATELY-priority logs it attaches a callback that
 * dispatches a SCHEDULE message after the work succeeds, so an upload of everything starts right
 * away.
 */
package unnamed;

/**
 * 日志入库：写入 bi 表 ({@link TrimTask})，再计数 ({@link CountTask})；立即上传的日志随后触发一次全部上传
 */
public class LogStore {

    public static void save(String url, int priority, int strategy, int logType, String content) {
        BiRecords.ReportInfo report = new BiRecords.ReportInfo();
        report.url = url;
        report.priority = priority;
        // The strategy argument is stored as appenderType.
        report.appenderType = strategy;
        report.logType = logType;
        report.content = content;

        WorkItem work = new WorkItem();
        work.getTasks().add(new TrimTask());
        work.getTasks().add(new CountTask());
        work.setData(report);
        if (priority == Priority.toValue(Priority.IMMEDIATELY)) {
            work.setCallback(new WorkItem.ResultCallback() {
                @Override
                public <T> void onResult(int code, String msg, boolean succeeded, T obj) {
                    // When the work fails, no upload is triggered here.
                    if (succeeded) {
                        QueueMessage message = new QueueMessage();
                        message.type = QueueMessage.MessageType.SCHEDULE;
                        MessageDispatcher.getInstance().dispatch(message);
                    }
                }
            });
        }
        WorkController.getInstance().addWork(work);
    }
}
