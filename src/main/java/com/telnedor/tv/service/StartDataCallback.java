/*
 * Retrofit callback for the startup data: on success it stores the group id in Define and in
 * preferences, then queues a splash-image task and a self-update task on CommonService's shared
 * executor. A failure or a null bean does nothing.
 */
package com.telnedor.tv.service;

import android.util.Log;

import com.telnedor.tv.bean.StartDataBean;
import com.telnedor.tv.init.Define;
import com.telnedor.tv.init.SelfUpdateTask;
import com.telnedor.tv.init.SplashImgTask;
import com.telnedor.util.PreferencesUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StartDataCallback implements Callback<StartDataBean> {
    final CommonService service;

    public StartDataCallback(CommonService service) {
        this.service = service;
    }

    @Override
    public void failure(RetrofitError error) {

    }

    @Override
    public void success(StartDataBean startDataBean, Response response) {
        if (startDataBean != null) {
            // The group id is set before either task is queued.
            Define.groupId = startDataBean.groupId;
            Log.d("groupId",""+startDataBean.groupId);
            PreferencesUtils.setGroupId(Define.groupId);
            // Both tasks go to the shared three-thread pool, so they may run in parallel and their
            // order is not fixed.
            CommonService.executor.execute(new SplashImgTask(startDataBean.splashImage.url, startDataBean.splashImage.timestamp));
            CommonService.executor.execute(new SelfUpdateTask(service.getApplicationContext(), startDataBean.updateInfo));
        }

    }

}
