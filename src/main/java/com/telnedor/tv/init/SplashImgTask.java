/*
 * Fetches the splash image named by the URL into the files directory unless it is already there.
 * It then records the image's path and deletes the image recorded before.
 */
package com.telnedor.tv.init;

import android.text.TextUtils;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.http.NormalDownload;
import com.telnedor.util.PreferencesUtils;

import java.io.File;

public class SplashImgTask implements Runnable {

	private String url;
	private long timestamp;

	public SplashImgTask(String url,long timestamp) {
		super();
		this.url = url;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		// Stored before any download, so the timestamp is saved even when the download fails.
		PreferencesUtils.setSplashTime(timestamp);
		// Takes the text after the last slash, so "img/a.png" gives "a.png"; a URL ending in a
		// slash yields an empty name.
		String file_name = url.substring(url.lastIndexOf("/") + 1, url.length());
		if(TextUtils.isEmpty(file_name)){
			file_name = "splash" + timestamp + ".jpg";
		}
		File file = new File(EagleApplication.getInstance().getFilesDir(), file_name);
		if (!file.exists()) {
			new com.telnedor.tv.http.NormalDownload();
			try {
				NormalDownload.downloadFile(url, file_name);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		String file_path = file.getAbsolutePath();
		String old_path = PreferencesUtils.getSplashPath();
		if (!file_path.equals(old_path)) {
			PreferencesUtils.setSplashPath(file_path);
			File f=new File(old_path);
			f.delete();
		}
	}

}
