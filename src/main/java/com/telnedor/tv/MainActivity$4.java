/*
 * Click handler that only dismisses the dialog it was created with and does nothing else.
 */
package com.telnedor.tv;

import android.app.Dialog;
import android.view.View;

class MainActivity$4 implements android.view.View.OnClickListener {
	final MainActivity activity;
	final Dialog dialog;

	MainActivity$4(MainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
