package unnamed;

/**
 * Static pass-throughs: each call hands the same TaskRequest to LibCore's task dispatcher.
 */
public abstract class EventRegistry {
    public static void unsubscribe(TaskRequest taskRequest) {
        LibCore.getTaskDispatcher().unsubscribe(taskRequest);
    }

    public static void subscribe(TaskRequest taskRequest) {
        LibCore.getTaskDispatcher().subscribe(taskRequest);
    }

    public static void attach(TaskRequest taskRequest) {
        LibCore.getTaskDispatcher().attach(taskRequest);
    }

    public static void detach(TaskRequest taskRequest) {
        LibCore.getTaskDispatcher().detach(taskRequest);
    }

}
