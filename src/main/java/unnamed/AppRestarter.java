/*
 * Shuts the app down and can start it again. It broadcasts a close action, then, after a delay on
 * the main thread, optionally launches StartActivity in a new task and ends the process.
 * restartIfUpgrading reads a one-shot flag from InMemoryStorage and triggers this without a
 * relaunch.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.lib.entry.App;
import com.lib.entry.StartActivity;

public class AppRestarter {

	private static final String TAG = "AppReStartUtil";

	public static void restartIfUpgrading() {
		
		// The flag is read and then removed, so it takes effect for one call only; anything that
		// is not a Boolean true is ignored.
		Object obj = InMemoryStorage.getInstance().getOrDefault("is_restart_upgrade", Boolean.valueOf(false));
		
		InMemoryStorage.getInstance().remove("is_restart_upgrade");
		
		Logger.release(TAG, "appNormalExit : " + obj);
		if (obj instanceof Boolean && (Boolean) obj) {
			
			restartApp(false);
		}
	}

	public static void restartApp(final boolean isAppRestart) {

		Logger.release(TAG, "appImmediatelyExit : " + isAppRestart);
		
		closeService();
		// The close broadcast goes out first, and the 500 ms delay leaves time for it before the
		// process is killed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {

				if (isAppRestart) {

					Context ctx = App.getAppContext();
					Intent intent = new Intent();
					ComponentName cn = new ComponentName(ctx.getPackageName(), StartActivity.class.getName());
					intent.setComponent(cn);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ctx.startActivity(intent);
				}
				
				closeProcess();
			}
		}, 500l);
	}

	public static void closeService() {

		Logger.release(TAG, "safeCloseService");
		App.getAppContext().sendBroadcast(new Intent("com.plugin.action.CLOSE_SERVICE"));
	}

	public static void closeProcess() {
		
		Logger.release(TAG, "closeProcess");
		// If System.exit returns without ending the VM, killProcess on the own pid acts as a
		// second way to end the process.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
