/*
 * Shows a splash image, binds CommonService, and opens MainActivity 2 seconds after each start.
 * Once the service connects, the activity stores the group id in Define, collects device fields
 * from LocalModelInfo and sends them to the data service's start call, with a callback that holds
 * the service. The delayed launch is posted in onStart and cleared in onStop, so leaving before 2
 * seconds cancels it, and coming back waits the full delay again.
 */
package com.telnedor.tv;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telnedor.tv.bean.LocalModelInfo;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;
import com.telnedor.tv.service.CommonService;
import com.telnedor.tv.service.CommonService$CommonServiceBinder;
import com.telnedor.tv.service.StartDataCallback;
import com.telnedor.util.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends FragmentActivity{
	
	private ImageView splashImage;
	private Handler handler = new Handler();
	private final int delayMillis = 2000;
	/**
	 * 服务
	 */
	CommonService commonService;
	
	private ServiceConnection serviceConnection = new ServiceConn();
	
	/**
	 * 与服务连接成功后回调
	 */
	private class ServiceConn implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			CommonService$CommonServiceBinder binder = (CommonService$CommonServiceBinder) service;
			commonService = binder.service;
			CommonService connectedService = commonService;
			Define.groupId = PreferencesUtils.getGroupId();
			// created for its side effects; only the static fields are read below
			new LocalModelInfo();
			// Request parameters are the channel, manufacturer and model joined by a space, the
			// SDK level as text, and the MAC.
			Map<String, String> params = new HashMap<String, String>();
			params.put("channel", LocalModelInfo.channel);
			params.put("model", LocalModelInfo.manufacturer + " " + LocalModelInfo.model);
			params.put("level", String.valueOf(LocalModelInfo.sdk_level));
			params.put("mac", LocalModelInfo.mac);
			RequestManager.getInstance().dataService.start(params, new StartDataCallback(connectedService));
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashImage = (ImageView)findViewById(R.id.splash_image);
		PreferencesUtils.getSplashTime();
		String splashPath = PreferencesUtils.getSplashPath();
		// A saved splash file is shown only when its path is set and the file exists; otherwise
		// the bundled background is used.
		if(!TextUtils.isEmpty(splashPath) && new File(splashPath).exists()){
			splashImage.setImageBitmap(BitmapFactory.decodeFile(splashPath));
		}
		else{
			splashImage.setImageResource(R.drawable.background);
		}
		Intent intent = new Intent();
        intent.setClass(this, CommonService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binding is released in onDestroy.
        this.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(serviceConnection);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainActivity.class));
				SplashActivity.this.finish();
			}
		}, delayMillis);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// A null token removes every pending runnable on this handler, including the delayed
		// launch.
		handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
