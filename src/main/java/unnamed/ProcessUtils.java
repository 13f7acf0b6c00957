/*
 * Decides whether the current process is the app's main process by matching the name found for
 * this pid against the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class ProcessUtils {


    public static boolean isMainProcess(Context context) {
        String processName = null;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName.trim();
                }
            }
        } catch (Exception e) {
            processName = null;
        }

        // A name that could not be found counts as the main process, including after any
        // exception.
        return TextUtils.isEmpty(processName) || context.getPackageName().equals(processName);
    }
}
