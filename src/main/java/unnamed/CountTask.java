/*
 * Turns an incoming report into a COUNT message for the dispatcher; the report itself is only kept
 * so getResult can return it.
 */
package unnamed;

import unnamed.BiRecords.ReportInfo;

/**
 * 计数工作       
 */
public class CountTask implements Task {
    static final String TAG = "CountTask";

    private ReportInfo report;

    @Override
    public <T> void setParams (T obj) {
        this.report = (ReportInfo) obj;
    }

    @Override
    public <T> T getResult () {
        return (T) report;
    }

    @Override
    public boolean execute () {
        QueueMessage params = new QueueMessage ();
        params.type = QueueMessage.MessageType.COUNT;
        // Dispatch runs inline, and the task reports success regardless.
        MessageDispatcher.getInstance ().dispatch (params);
        return true;
    }

}
