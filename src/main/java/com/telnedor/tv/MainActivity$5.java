/*
 * Receives the self-update broadcast and shows the update dialog only when the intent's APK path
 * is exactly this app's files-directory self.apk.
 */
package com.telnedor.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

class MainActivity$5 extends BroadcastReceiver {
	final MainActivity activity;

	MainActivity$5(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("action_check_self_update".equals(intent.getAction())) {
			// The broadcast is sticky, so it is removed here to stop it being delivered again
			// later.
			activity.removeStickyBroadcast(intent);
			String localApkPath = intent.getStringExtra("action_check_self_path_extra_str");
			// Any other path, or a missing one, ends handling without a dialog.
			if (!new File(activity.getFilesDir(), "self.apk").getAbsolutePath().equals(localApkPath)) {
				return;
			}
			String versionDesc = intent.getStringExtra("action_check_self_update_extra_str");
			activity.showUpdateDialog(versionDesc, localApkPath);
		}
	}
}
