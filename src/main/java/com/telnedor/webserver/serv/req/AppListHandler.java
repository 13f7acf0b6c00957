/*
 * Answers the app-list request with one JSON object per item that PackageList.loadUserApps
 * returns. Each object reads its fields from that item's PackageInfo, and the app label comes from
 * the package manager. The whole array is sent as a single UTF-8 string with status 200.
 */
package com.telnedor.webserver.serv.req;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telnedor.tv.EagleApplication;
import com.telnedor.util.PackageList;
import com.telnedor.views.adapter.AppMgrListAdapter$AppMgrItem;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/**
 * /getapplist: the installed user apps as a JSON array of {pkg, name, version, versionCode}.
 */
public class AppListHandler implements HttpRequestHandler {
    /**
     * The document root is accepted for a uniform handler constructor and not used.
     */
    public AppListHandler(String docRoot) {
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        PackageManager pm = EagleApplication.getInstance().getPackageManager();
        JSONArray apps = new JSONArray();
        try {
            // A fresh empty list is passed each time, so every request reflects the currently
            // installed apps.
            for (AppMgrListAdapter$AppMgrItem item : PackageList.loadUserApps(new ArrayList<AppMgrListAdapter$AppMgrItem>())) {
                PackageInfo info = item.packageInfo;
                JSONObject app = new JSONObject();
                app.put("pkg", info.packageName);
                // loadLabel returns the label as the package manager resolves it, which may be
                // localized.
                app.put("name", info.applicationInfo.loadLabel(pm).toString());
                app.put("version", info.versionName);
                app.put("versionCode", info.versionCode);
                apps.put(app);
            }
        } catch (JSONException e) {
            // A JSON error is rethrown as HttpException, so no partial array is sent.
            throw new HttpException(e.getMessage());
        }
        // The explicit UTF-8 keeps non-ASCII app labels intact in the body.
        StringEntity entity = new StringEntity(apps.toString(), "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(entity);
    }
}
