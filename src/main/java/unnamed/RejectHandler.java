/*
 * Handles tasks a thread pool refuses by logging them at debug level and dropping them, without
 * throwing to the submitter.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class RejectHandler implements RejectedExecutionHandler {
    private static final String TAG = RejectHandler.class.getName();
    
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String msg = r.toString() + " is rejected";
        Log.d(TAG, msg);
    }
    
}
