/*
 * Shows the installed-apps overlay under the shared header. Update counting is switched off before
 * the base setup runs, and the app-manager button is removed.
 */
package com.telnedor.tv;

import android.os.Bundle;

public class AppMgrActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		disableUpdateCheck();
		super.onCreate(savedInstanceState);
		setButtonsFocusable(false);
		detachView(appMgrButton);
		addOverlay(R.layout.installed_apps);
	}
}
