/*
 * Logs a thread pool's size, core size, active, completed and total task counts and shutdown state
 * once per interval until stopped. running is checked only between sleeps, so stop takes effect
 * after the current sleep ends.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

public class PoolMonitor implements Runnable {
    private ThreadPoolExecutor pool;
    private int intervalSeconds;
    private boolean running = true;
    
    public PoolMonitor(ThreadPoolExecutor pool, int intervalSeconds) {
        this.pool = pool;
        this.intervalSeconds = intervalSeconds;
    }
    
    public void stop() {
        running = false;
    }

    @Override
    public void run() {
        while(running) {
            Log.d("BIMonitorThread", String.format("[monitor] [%d/%d] Active: %d, Completed: %d, Task: %d, isShutdown: %s, isTerminated: %s",
                pool.getPoolSize(),
                pool.getCorePoolSize(),
                pool.getActiveCount(),
                pool.getCompletedTaskCount(),
                pool.getTaskCount(),
                pool.isShutdown(),
                pool.isTerminated()));
            try {
                // Converts seconds to milliseconds; an interrupt is printed and the loop keeps
                // going.
                Thread.sleep(intervalSeconds * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
