/*
 * Click handler for the update dialog's confirm action. It closes the dialog first, then passes
 * the stored APK path to the package install helper with the application context.
 */
package com.telnedor.tv;

import android.app.Dialog;
import android.view.View;

import com.telnedor.util.PackageUtils;

class MainActivity$3 implements android.view.View.OnClickListener {
	final MainActivity activity;
	final String apkPath;
	final Dialog dialog;

	MainActivity$3(MainActivity activity, Dialog dialog, String apkPath) {
		this.activity = activity;
		this.dialog = dialog;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PackageUtils.installApk(activity.getApplicationContext(), apkPath);
	}
}
