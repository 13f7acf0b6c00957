/*
 * Four static entry points map to different scheduler methods: unsubscribe cancels the request,
 * while subscribe, attach and detach each queue it through a separate path (enqueueLegacy,
 * enqueueWithHandler and enqueueOrdered).
 */
package unnamed;

/**
 * Static pass-throughs: each call hands the same TaskRequest to LibCore's task scheduler.
 */
public abstract class EventRegistry {
    public static void unsubscribe(TaskRequest taskRequest) {
        LibCore.getTaskScheduler().cancelRequest(taskRequest);
    }

    public static void subscribe(TaskRequest taskRequest) {
        LibCore.getTaskScheduler().enqueueLegacy(taskRequest);
    }

    public static void attach(TaskRequest taskRequest) {
        LibCore.getTaskScheduler().enqueueWithHandler(taskRequest);
    }

    public static void detach(TaskRequest taskRequest) {
        LibCore.getTaskScheduler().enqueueOrdered(taskRequest);
    }

}
