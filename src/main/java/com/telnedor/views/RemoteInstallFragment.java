/*
 * A tools page with six actions: clear cache, downloads, app manager, system settings, speed test
 * and device info. It also shows the address of a local web service. onCreateView builds the
 * widgets and the service intent. onStart starts and binds the service, and once it connects the
 * version line is replaced by the device address and port; onStop unbinds. A single click listener
 * tells the six widgets apart by view id.
 */
package com.telnedor.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telnedor.tv.AppMgrActivity;
import com.telnedor.tv.DownloadActivity;
import com.telnedor.tv.R;
import com.telnedor.tv.SpeedTestActivity;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.util.Utils;
import com.telnedor.webserver.Constants$Config;
import com.telnedor.webserver.util.CommonUtil;
import com.telnedor.webserver.service.WebService;
import com.telnedor.widget.CategoryWidget;
import com.telnedor.widget.ClearDialog;
import com.telnedor.widget.DeviceInfo;

public class RemoteInstallFragment extends Fragment{

	private CategoryWidget clearCacheWidget;
	private CategoryWidget downloadWidget;
	private CategoryWidget appMgrWidget;
	private CategoryWidget settingsWidget;
	private CategoryWidget speedTestWidget;
	private CategoryWidget deviceInfoWidget;
	TextView addressView;
	TextView titleView;
	private Intent serviceIntent;
	String serverUrl;
	
	public static RemoteInstallFragment newInstance() {
		RemoteInstallFragment fragment = new RemoteInstallFragment();
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.remote_install_fragment,
				container, false);
		ScreenAdapterHelper.getInstance(getActivity());
		ScreenAdapterHelper.adaptView(view);
		
        titleView = (TextView) view.findViewById(R.id.remote_install_page_title);
        addressView = (TextView) view.findViewById(R.id.url_address);
        clearCacheWidget = (CategoryWidget) view.findViewById(R.id.clear_cache_item);
        downloadWidget = (CategoryWidget) view.findViewById(R.id.download_item);
        appMgrWidget = (CategoryWidget) view.findViewById(R.id.app_mgr_item);
        settingsWidget = (CategoryWidget) view.findViewById(R.id.settings_item);
        speedTestWidget = (CategoryWidget) view.findViewById(R.id.speed_test_item);
        deviceInfoWidget = (CategoryWidget) view.findViewById(R.id.device_info_item);
        
        String versionName = Utils.getAppVersionName();
        // Until the service connects, the address line shows the version text; onServiceConnected
        // overwrites it.
        addressView.setText(getResources().getString(R.string.remote_install_version) + versionName);
        clearCacheWidget.setTitleAndIcon(getResources().getString(R.string.tool_clear_cache), R.drawable.ic_tool_clear_cache);
        downloadWidget.setTitleAndIcon(getResources().getString(R.string.tool_download_mgr), R.drawable.ic_tool_download);
        appMgrWidget.setTitleAndIcon(getResources().getString(R.string.tool_app_mgr), R.drawable.ic_tool_app_mgr);
        settingsWidget.setTitleAndIcon(getResources().getString(R.string.tool_settings), R.drawable.ic_tool_settings);
        speedTestWidget.setTitleAndIcon(getResources().getString(R.string.tool_speed_test), R.drawable.ic_tool_speed_test);
        deviceInfoWidget.setTitleAndIcon(getResources().getString(R.string.tool_device_info), R.drawable.ic_tool_device_info);

        // All six widgets share clickListener, which switches on the view id, so a widget whose id
        // is not one of the six cases does nothing.
        clearCacheWidget.setOnClickListener(clickListener);
        downloadWidget.setOnClickListener(clickListener);
        appMgrWidget.setOnClickListener(clickListener);
        settingsWidget.setOnClickListener(clickListener);
        speedTestWidget.setOnClickListener(clickListener);
        deviceInfoWidget.setOnClickListener(clickListener);
        
		// Built here and used by onStart, which the fragment lifecycle runs after onCreateView, so
		// the intent exists by then.
		serviceIntent = new Intent(getActivity(), WebService.class);
				
		return view;
	}
	/**
	 * Nothing is read from the binder. Once bound, the address the phone's browser opens is shown.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		// Nothing happens on disconnect, so the last shown address stays on screen.
		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			CommonUtil.getInstance();
			serverUrl = CommonUtil.getLocalIpAddress();
			if (!TextUtils.isEmpty(serverUrl))
				addressView.setText(" http://" + serverUrl + ":" + Constants$Config.PORT);
		}
	};

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clear_cache_item:
				new ClearDialog(getActivity()).show();
				break;
			case R.id.download_item:
				if (getActivity() != null) {
					Intent intentDownload = new Intent(getActivity(), DownloadActivity.class);
					startActivity(intentDownload);
				}
				break;
			case R.id.app_mgr_item:
				if (getActivity() != null) {
					Intent intentAppMgr = new Intent(getActivity(), AppMgrActivity.class);
					startActivity(intentAppMgr);
				}
				break;
			case R.id.settings_item:
				if (getActivity() != null) {
					// If no activity handles ACTION_SETTINGS, startActivity throws
					// ActivityNotFoundException. The catch turns that, and any other exception,
					// into a short toast.
					try {
						Intent intentSet = new Intent(android.provider.Settings.ACTION_SETTINGS);
						startActivity(intentSet);
					} catch (Exception e) {
						Toast toast = Toast.makeText(getActivity(), getResources().
								getString(R.string.adb_toast_unsupport), Toast.LENGTH_SHORT);
						toast.show();
					}
				}
				break;
			case R.id.speed_test_item:
				if (getActivity() != null) {
					Intent intentSpeed = new Intent(getActivity(), SpeedTestActivity.class);
					startActivity(intentSpeed);
				}
				break;
			case R.id.device_info_item:
				if (getActivity() != null) {
					// Device info opens as a dialog over the activity rather than as a new screen.
					new DeviceInfo(getActivity()).show();
				}
				break;
			}
		}		
	};
	
	@Override
	public void onStop() {
		super.onStop();
		// Releases the binding made in onStart. The service was also started with startService, so
		// unbinding alone does not stop it.
		getActivity().unbindService(serviceConnection);
	} 

	@Override
	public void onStart() {
		super.onStart();
		// startService keeps the service running beyond the binding; bindService with
		// BIND_AUTO_CREATE then connects to it and triggers onServiceConnected. Each onStart pairs
		// with the unbind in onStop.
		getActivity().startService(serviceIntent);
		getActivity().bindService(serviceIntent, serviceConnection,
				Context.BIND_AUTO_CREATE);
	}
}
