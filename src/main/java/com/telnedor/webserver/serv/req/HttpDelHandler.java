/*
 * Reads pkg from the query string and hands a non-empty name to PackageInstallService. It answers
 * with a small JSON result whose status reflects only whether a name was given.
 */
package com.telnedor.webserver.serv.req;

import android.net.Uri;
import android.text.TextUtils;

import com.telnedor.tv.EagleApplication;
import com.telnedor.tv.service.PackageInstallService;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.IOException;

/**
 * /dodelete?pkg=: asks the TV to uninstall an app.
 */
public class HttpDelHandler implements HttpRequestHandler {
    /**
     * The document root is accepted for a uniform handler constructor and not used.
     */
    public HttpDelHandler(String docRoot) {
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // getQueryParameter decodes the value and returns null when pkg is absent.
        String pkg = Uri.parse(request.getRequestLine().getUri()).getQueryParameter("pkg");
        String result = "error";
        if (!TextUtils.isEmpty(pkg)) {
            // The "ok" below depends only on a non-empty pkg, not on the outcome of the uninstall.
            PackageInstallService.requestUninstall(EagleApplication.getInstance(), pkg);
            result = "ok";
        }
        StringEntity entity = new StringEntity("{\"result\":\"" + result + "\"}", "UTF-8");
        entity.setContentType("application/json; charset=UTF-8");
        // A missing or empty pkg gives 400 with {"result":"error"}; otherwise the answer is 200
        // with {"result":"ok"}.
        response.setStatusCode(TextUtils.isEmpty(pkg) ? HttpStatus.SC_BAD_REQUEST : HttpStatus.SC_OK);
        response.setEntity(entity);
    }
}
