/*
 * Singleton that turns each QueueMessage into a WorkItem of two tasks, the query/count task and
 * then the appender task, with the message as data. dispatch only queues the work and returns
 * without waiting.
 */
package unnamed;

/**
 * 把队列消息交给工作线程：查询待传日志 ({@link QueueCountTaskImpl})，再按输出方式发送 ({@link AppenderTask})
 */
public class MessageDispatcher {
    private static volatile MessageDispatcher instance = null;

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                // Double-checked locking on the volatile field.
                if (instance == null) instance = new MessageDispatcher();
            }
        }
        return instance;
    }

    public void dispatch(QueueMessage message) {
        WorkItem work = new WorkItem();
        work.getTasks().add(new QueueCountTaskImpl());
        work.getTasks().add(new AppenderTask());
        work.setData(message);
        WorkController.getInstance().addWork(work);
    }
}
