package com.telnedor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

	/**
	 * Toast form main thread
	 *
	 * @param context if {@code context} is not a main thread, it MUST NOT be null.
	 */
	public static void showToast(final Context context, final String msg) {
		// A toast must be shown from a looper thread. Calls from other threads are posted to the
		// main looper, so the toast appears after this method returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			(new Handler(Looper.getMainLooper())).post(new Runnable() {
				public final void run() {
					makeToast(context, msg);
				}
			});
		} else {
			makeToast(context, msg);
		}
	}

	public static void makeToast(Context context, CharSequence cs) {
		Toast.makeText(context, cs, Toast.LENGTH_SHORT).show();
	}
}
