package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.util.Log;

public class PlayWakeLockHelper {
    private static PlayWakeLockHelper sharedInstance;
    private static final String TAG = "PlayWakeLockHelper";
    private Context context;
    private PowerManager.WakeLock wakeLock;

    public PlayWakeLockHelper(Context context) {
        this.context = context;
    }

    /**
     * A call while a lock is already held does nothing, so a single releaseWakeLock releases
     * it. acquire() has no timeout, so the lock stays held until that release.
     */
    public void acquireWakeLock() {
        Log.i(TAG, "PlayWakeLockHelper acquireWakeLock");
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            return;
        }
        this.wakeLock = ((PowerManager) this.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DPA");
        this.wakeLock.acquire();
    }

    public void releaseWakeLock() {
        Log.i(TAG, "PlayWakeLockHelper releaseWakeLock");
        // Does nothing when no lock was acquired or it has already been released, so repeated
        // calls have no effect.
        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
    }
}
