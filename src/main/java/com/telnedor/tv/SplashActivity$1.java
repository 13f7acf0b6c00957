/*
 * Service connection for the splash screen. Once bound, it loads the saved group id into Define
 * and builds a map of channel, MAC address, model and SDK level from LocalModelInfo. That map is
 * sent in the data service's start request.
 */
package com.telnedor.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telnedor.tv.bean.LocalModelInfo;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.tv.init.Define;
import com.telnedor.tv.service.CommonService;
import com.telnedor.tv.service.CommonService$CommonServiceBinder;
import com.telnedor.tv.service.StartDataCallback;
import com.telnedor.util.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * On connection, stores the service and sends device details with StartDataCallback as the callback.
 */
class SplashActivity$1 implements ServiceConnection {
    final com.telnedor.tv.SplashActivity activity;
    SplashActivity$1(com.telnedor.tv.SplashActivity splashActivity) {
        super();
        this.activity = splashActivity;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast throws ClassCastException unless the service returns this binder type.
        CommonService$CommonServiceBinder serviceBinder = (CommonService$CommonServiceBinder) binder;
        this.activity.commonService = serviceBinder.service;
        CommonService commonService = this.activity.commonService;
        int s = PreferencesUtils.getGroupId();
        Define.groupId = s;

        // The new instance is discarded, and only LocalModelInfo's static fields are read below.
        new LocalModelInfo();

        Map params = new HashMap();
        params.put("channel", LocalModelInfo.channel);
        params.put("mac", LocalModelInfo.mac);
        // Manufacturer and model are joined by a single space into one value.
        params.put("model", new StringBuilder().append(LocalModelInfo.manufacturer).append(" ").append(LocalModelInfo.model).toString());
        // The SDK level is converted to a string, so every value in the map is a string.
        params.put("level", String.valueOf(LocalModelInfo.sdk_level));
        params.put("mac", LocalModelInfo.mac);
        RequestManager.getInstance().dataService.start(params, new StartDataCallback(commonService));
    }
    
    /**
     * Nothing is cleared on disconnect, so activity.commonService keeps its last reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
