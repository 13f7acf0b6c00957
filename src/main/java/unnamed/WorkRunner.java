/*
 * Runs a WorkItem's tasks in order on a pool thread, feeding each task's result to the next one as
 * its params. The outcome is then posted to the main thread. The first task gets the item's data.
 * A task returning false stops the chain, and the callback gets that task's result with succeeded
 * false. With an empty task list, the callback receives succeeded false and a null result.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * 即workitem的封装，但是实现了Runnable
 */
public class WorkRunner implements Runnable {
    /**
     * Created at class load, so a main Looper must already exist.
     */
    private static Handler mainHandler = new Handler (Looper.getMainLooper ());
    private WorkItem work;
    private boolean succeeded = false; // 成功or失败

    public WorkRunner (WorkItem task) {
        this.work = task;
    }

    @Override
    public void run () {
        List<Task> ts = work.getTasks ();
        Object params = work.getData ();
        Object result = null;
        for (int i = 0; i < ts.size (); i++) {
            Task task = ts.get (i);
            if (i > 0) {
                task.setParams (result);
            } else {
                task.setParams (params);
            }
            succeeded = task.execute ();
            result = task.getResult ();
            if (!succeeded) {
                break;
            }
        }

        // 在主线程回调结果
        mainHandler.post (new PostResult (work, succeeded, result));
    }

    private class PostResult implements Runnable {
        private WorkItem work;
        private Object result;
        private boolean succeeded;

        public PostResult (WorkItem work, boolean succeeded, Object result) {
            this.work = work;
            this.succeeded = succeeded;
            this.result = result;
        }

        @Override
        public void run () {
            if ((work != null) && (work.getCallback () != null)) {
                // The message argument passed is always an empty string.
                work.getCallback ().onResult (work.getCode (), "", this.succeeded, this.result);
            }
        }
    }
}
