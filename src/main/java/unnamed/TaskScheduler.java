/*
 * Submits requests as tasks to a single TaskManager, built with a main-looper Handler and started
 * in the constructor, and mirrors the dispatcher's pending tasks in a list through an observer.
 * Cancelling a request acts both on the dispatcher, by uuid, and on matching tasks in
 * TaskTracker's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskScheduler {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static TaskScheduler instance = null;

    private List<TaskWrapper<Object, Object>> pendingTasks = new ArrayList<TaskWrapper<Object, Object>>();

    protected TaskManager dispatcher;


    private TaskScheduler() {
        dispatcher = new TaskManager(new ExecutorTaskListener(new Handler(Looper.getMainLooper())));
        dispatcher.start();
        // pendingTasks changes only through these callbacks, so it follows the dispatcher's
        // additions and removals.
        dispatcher.addObserver(new TaskManager.TaskObserver<Object, Object>() {
            @Override
            public void onTaskAdded(TaskWrapper<Object, Object> task, int size) {
                pendingTasks.add(task);
            }

            @Override
            public void onTaskRemoved(TaskWrapper<Object, Object> task, int size) {
             pendingTasks.remove(task);
            }
        });
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }


    @Deprecated
    public void enqueueLegacy(TaskRequest request) {
        AsyncChainTask asyncTask = new AsyncChainTask();
        asyncTask.setRequest(request);
    }




    public void enqueueQueued(TaskRequest request) {
        AsyncRequestTask asyncTask = new AsyncRequestTask();
        asyncTask.setRequest(request);
    }


    public void enqueueWithHandler(TaskRequest request) {
        // Errors passed to this callback are discarded.
        RequestTask task = new RequestTask(new Result.ErrorCallback() {
            @Override public void onError(Throwable e) {
            }
        });
        task.setRequest(request);
        dispatcher.submit(task);
    }


    public void enqueueOrdered(TaskRequest request) {
        ChainTask chainTask = new ChainTask(new Result.ErrorCallback() {
            @Override public void onError(Throwable e) {
            }
        });
        chainTask.setRequest(request);

        // Unlike enqueueWithHandler, this wraps the request in a ChainTask; both are submitted the
        // same way.
        dispatcher.submit(chainTask);
    }


    public void cancelRequest(TaskRequest request) {
        dispatcher.cancelByName(request.getUuid());

        java.util.concurrent.BlockingDeque<Task2> queue = TaskTracker.getInstance().getQueue();
        for (Task2 provider : queue) {
            // Tasks match by uuid equality, so a different request object with the same uuid
            // cancels them too.
            if(provider.getRequest().getUuid().equals(request.getUuid())) {
                provider.cancelTask();
            }
        }
    }

    /**
     * 取消所有的任务
     */
    public void pause() {
        dispatcher.cancelAll();
    }


    public void shutdown() {
        // All tasks are cancelled first, then the dispatcher is stopped.
        pause();
        dispatcher.stop();
    }


}
