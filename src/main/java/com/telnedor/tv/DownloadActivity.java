package com.telnedor.tv;

import android.os.Bundle;

public class DownloadActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setButtonsFocusable(false);
		// The download page drops the loading view and its own header button.
		detachView(loadingView);
		detachView(downloadButton);
		addOverlay(R.layout.download_view_layout);
	}

	/** Called by the list once its first rows are in: the header buttons become focusable. */
	public void setContentReady(boolean ready) {
		setButtonsFocusable(ready);
	}
}
