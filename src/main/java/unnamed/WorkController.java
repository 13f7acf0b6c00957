/*
 * Singleton owning a pool of six threads with an unbounded queue; addWork wraps each WorkItem in a
 * WorkRunner and submits it. Submissions the pool refuses are logged by RejectHandler. shutdown
 * waits 30 seconds, shuts the pool down, then waits 5 more seconds before stopping the monitor.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkController {
    static String TAG = "WorkController";
    RejectHandler rejectHandler = new RejectHandler ();
    ThreadFactory threadFactory = Executors.defaultThreadFactory ();
    /**
     * Core and maximum are both 6 with an unbounded queue, so the pool never grows past six
     * threads and extra work waits in the queue; by default, the 6-second keep-alive does not
     * retire core threads.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(
        6,
        6,
        6,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue <Runnable> () /* workQueue */,
        threadFactory,
        rejectHandler);

    PoolMonitor monitor = new PoolMonitor(executor, 3);

    private WorkController () {
        new Thread (monitor).start ();
        monitor.stop ();
    }

    private static volatile WorkController instance = null;

    public static WorkController getInstance () {
        if (instance == null) {
            synchronized (WorkController.class) {
                if (instance == null) instance = new WorkController ();
            }
        }
        return instance;
    }

    public void shutdown () {
        try {
            // Blocks the calling thread for about 35 seconds in total.
            Thread.sleep (30 * 1000);
            executor.shutdown ();
            Thread.sleep (5 * 1000);
            monitor.stop ();
        } catch (InterruptedException e) {
            e.printStackTrace ();
        }
    }

    public void addWork (WorkItem work) {
        Log.v(TAG, "addWork........");
        // 提交到线程池
        executor.execute (new WorkRunner (work));
        Log.v(TAG, "addWork end........");
    }

    public synchronized boolean hasActiveWork () {
        // Counts only tasks running right now, not those still waiting in the queue.
        return executor.getActiveCount () > 0;
    }
}
