/*
 * Common base for the store's screens. It builds a header with wifi, search, download and
 * app-manager buttons, and subclasses then layer their own layout under it with addOverlay. Flags
 * such as updateEnabled must be set before calling super.onCreate, because onCreate reads them
 * when it builds the broadcast filter. Download and update counts arrive by broadcast and are kept
 * in static fields shared by every instance, so each new screen starts with the last counts seen.
 * Header clicks open the matching screen or the system wifi settings.
 */
package com.telnedor.tv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	/**
	 * The view most recently inflated by addOverlay, which sits inside the window's decor view.
	 */
	private View overlayView;
	private ImageButton wifiButton;
	private TextView titleView;

	protected ImageButton appMgrButton, downloadButton, searchButton;
	/**
	 * Static, so a screen created later shows the counts an earlier screen received, through the
	 * setters called in onCreate.
	 */
	private static int updateCount, downloadCount;

	protected View loadingView = null;

	protected boolean updateEnabled = true, destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called before setContentView so the helper is set up by the time addOverlay calls
		// adaptView.
		ScreenAdapterHelper.getInstance(this);
		
		setContentView(R.layout.base_activity_layout);
		wifiButton = (ImageButton) findViewById(R.id.wifi_button);
		titleView = (TextView) findViewById(R.id.title);
		loadingView = findViewById(R.id.loading_view);

		searchButton = (ImageButton)findViewById(R.id.search_button);
		downloadButton = (ImageButton)findViewById(R.id.download_button);
		appMgrButton = (ImageButton)findViewById(R.id.app_mgr_button);

		searchButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		appMgrButton.setOnClickListener(this);
		wifiButton.setOnClickListener(this);
		wifiButton.setNextFocusRightId(R.id.search_button);

		boolean isWifiConnected = Utils.isWifiConnected();
		if (isWifiConnected) {
			wifiButton.setImageResource(R.drawable.wifi_on);
		} else {
			wifiButton.setImageResource(R.drawable.wifi_off);
		}

		titleView.setText(Utils.getWifiSsid());

		// Replays the shared counts so the icons are correct before any broadcast arrives; the
		// setters also store the same values back.
		setDownloadCount(downloadCount);
		setUpdateCount(updateCount);

		IntentFilter statusFilter = new IntentFilter();
		statusFilter.addAction("action_download_status_number");
		// The update action is only added when updateEnabled is still true here, which is why
		// subclasses call disableUpdateCheck before super.onCreate.
		if (updateEnabled) {
			statusFilter.addAction("action_update_status_number");
		}
		registerReceiver(statusReceiver, statusFilter);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d("baseAct", "onLowMemory");
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		Log.d("baseAct", "onTrimMemory level = " + level);
		// The framework's trim levels rise with pressure: RUNNING_MODERATE is 5 and UI_HIDDEN is
		// 20, so both clear the image memory cache, while a level below 5 keeps it.
		if (level >= TRIM_MEMORY_RUNNING_MODERATE){
			ImageLoader.getInstance().clearMemoryCache();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-applied on every start, so the window goes back to full screen with hidden navigation
		// whenever the activity returns.
		if(Build.VERSION.SDK_INT >= 11){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver was registered in onCreate, so it is unregistered here before the framework
		// teardown; destroyed only turns true after super.onDestroy returns.
		unregisterReceiver(statusReceiver);
		super.onDestroy();
		destroyed = true;
	}

	/**
	 * Removes a header view from its parent; a view that is null or already detached is ignored.
	 */
	protected final void detachView(View view) {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
			// The wifi button's right focus pointed at the search button, so removing the search
			// button moves that focus target to the download button.
			if (view.getId() == R.id.search_button) {
				wifiButton.setNextFocusRightId(R.id.download_button);
			}
		}
	}

	public final void setButtonsFocusable(boolean b) {
		if (searchButton != null) {
			searchButton.setFocusable(b);
		}
		if (downloadButton != null) {
			downloadButton.setFocusable(b);
		}
		if (appMgrButton != null) {
			appMgrButton.setFocusable(b);
		}
		if (wifiButton != null) {
			wifiButton.setFocusable(b);
		}
	}

	protected final void disableUpdateCheck() {
		updateEnabled = false;
	}

	/**
	 * The inflater is given the decor view only for layout parameters (attach is false). The view
	 * is then added at index 0, so it is drawn before the base layout's views that are already in
	 * the decor.
	 */
	public final void addOverlay(int layoutId) {
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
		overlayView = inflater.inflate(layoutId, decorView, false);
		decorView.addView(overlayView, 0);
		decorView.setBackgroundResource(R.drawable.background);
		// The whole decor tree, including the new overlay, goes through the screen scaler after
		// insertion.
		ScreenAdapterHelper.adaptView(getWindow().getDecorView());
	}

	/**
	 * A count above zero shows the normal download icon, and zero or a negative count shows the
	 * off icon; for example, 3 gives the normal icon.
	 */
	public final void setDownloadCount(int count) {
		downloadCount = count;

		if(count > 0){
			downloadButton.setImageResource(R.drawable.download_button_normal);
		}else{
			downloadButton.setImageResource(R.drawable.download_button_off);
		}
	}

	public final void setUpdateCount(int count) {
		updateCount = count;

		if (count > 0) {
			appMgrButton.setImageResource(R.drawable.mine_button_normal);
		} else {
			appMgrButton.setImageResource(R.drawable.mine_button_off);
		}
	}

	/**
	 * bringToFront is needed so the spinner draws above any overlay siblings added later.
	 */
	public final void setLoadingVisible(boolean visible) {
		if (visible) { //show
			loadingView.bringToFront();
			loadingView.setVisibility(View.VISIBLE);
		} else { //hide
			loadingView.setVisibility(View.GONE);
		}
	}

	/** 下载与更新数量变化的广播接收者 */
	BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The download count is read from the extra key "download_numer" and the update count
			// from "update_number"; a missing key yields 0 and switches the icon off.
			if (action.equals("action_download_status_number")) {
				Bundle bundle = intent.getExtras();
				setDownloadCount(bundle.getInt("download_numer"));
			} else if (action.equals("action_update_status_number")) {
				Bundle bundle = intent.getExtras();
				setUpdateCount(bundle.getInt("update_number"));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Each header button opens its screen with a fresh intent. The wifi button is handled
	 * separately because a device may have no wifi settings screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.app_mgr_button:
			intent.setClass(this, AppMgrActivity.class);
			startActivity(intent);
			break;
		case R.id.search_button:
			intent.setClass(this, SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.download_button:
			intent.setClass(this, DownloadActivity.class);
			startActivity(intent);
			break;
		case R.id.wifi_button:
			try{
				intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
			}catch(Exception e){
				Toast.makeText(this, getResources().getString(R.string.wifi_enter_err), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
