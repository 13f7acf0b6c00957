/*
 * Runs as a Runnable to update the app itself when the offered version code is higher than the
 * installed one. It reuses a cached self.apk in the files directory or downloads a new one, and
 * checks the file with verifyApk. A file that passes is announced through a sticky broadcast
 * carrying its path and the update comment.
 */
package com.telnedor.tv.init;

import android.content.Context;
import android.content.Intent;

import com.telnedor.tv.bean.StartDataBean$UpdateInfo;
import com.telnedor.tv.http.NormalDownload;
import com.telnedor.util.MD5Util;
import com.telnedor.util.PackageUtils;
import com.telnedor.util.Utils;

import java.io.File;
import java.io.IOException;

public class SelfUpdateTask implements Runnable {

	private StartDataBean$UpdateInfo updateInfo;
	private Context context;

	public SelfUpdateTask(Context context, StartDataBean$UpdateInfo updateInfo) {
		this.context = context;
		this.updateInfo = updateInfo;
	}

	@Override
	public void run() {
		if (context != null && updateInfo != null) {
			int vercode = Utils.getVersionCode();
			if (updateInfo.vercode > vercode) {
				File file = new File(context.getFilesDir(), "self.apk");
				// A copy left from an earlier run is reused if it still verifies; a stale or
				// corrupt one is deleted by verifyApk, which clears the way for a fresh download.
				if (verifyApk(file, vercode, updateInfo.md5)) {
					sendUpdateBroadcast(file.getAbsolutePath(),updateInfo.comment);
				} else {
					new NormalDownload();
					try {
						NormalDownload.downloadFile(updateInfo.url, "self.apk");
						// The downloaded file is checked the same way; if it fails, nothing is
						// sent and the next run starts over.
						if(verifyApk(file, vercode, updateInfo.md5)){
							sendUpdateBroadcast(file.getAbsolutePath(),updateInfo.comment);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// Valid only if the checksum matches and the archive is newer; otherwise the file is removed.
	private boolean verifyApk(File file, int oldCode, String oldMd5) {
		try {
			if (file.exists()) {
				if (MD5Util.getFileMd5(file).equals(oldMd5)) {
					if (PackageUtils.getArchiveVersionCode(context,file.getAbsolutePath()) > oldCode) {
						return true;
					}
				}
				file.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private void sendUpdateBroadcast(String apkPath, String comment) {
		Intent intent = new Intent("action_check_self_update");

		intent.putExtra("action_check_self_update_extra_str", comment);
		intent.putExtra("action_check_self_path_extra_str", apkPath);

		// Sticky, so a receiver registered after this run still gets the latest update notice.
		context.sendStickyBroadcast(intent);
	}

}
