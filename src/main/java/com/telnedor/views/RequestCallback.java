package com.telnedor.views;

import android.util.Log;

import com.telnedor.tv.bean.HomeData;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Answer of /app/tab.php for one home tab: the data goes to the fragment's posters.
 */
class RequestCallback implements Callback<HomeData> {

    private final HomeBaseragment fragment;

    RequestCallback(HomeBaseragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(HomeData homeData, Response response) {
        fragment.bindData(homeData);
    }

    @Override
    public void failure(RetrofitError error) {
        Log.e("HomeTab", "tab.php failed: " + error.getMessage());
    }
}
