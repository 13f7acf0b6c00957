/*
 * Resolves the pkg query parameter to the installed app's APK path and streams that file as the
 * response body. Any lookup or file problem becomes an IOException carrying a "File not found"
 * message.
 */
package com.telnedor.webserver.serv.req;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.telnedor.tv.EagleApplication;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.FileEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.File;
import java.io.IOException;

/**
 * /dodownload?pkg=: sends the APK of an installed app to the phone.
 */
public class HttpDownHandler implements HttpRequestHandler {
    /**
     * The document root is accepted for a uniform handler constructor and not used.
     */
    public HttpDownHandler(String docRoot) {
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String pkg = Uri.parse(request.getRequestLine().getUri()).getQueryParameter("pkg");
        String path;
        try {
            // sourceDir is the path of the app's installed base APK.
            path = EagleApplication.getInstance().getPackageManager().getApplicationInfo(pkg, 0).sourceDir;
        } catch (Exception e) {
            // PackageManager.NameNotFoundException, or no pkg given
            throw new IOException("File not found >>> '" + pkg + "'");
        }
        File file = new File(path);
        if (!file.isFile()) {
            // WorkerThread reports this message as a missing file and closes the connection.
            throw new IOException("File not found >>> '" + path + "'");
        }
        // FileEntity streams the file from disk instead of loading it into memory.
        FileEntity entity = new FileEntity(file, "application/vnd.android.package-archive");
        response.setStatusCode(HttpStatus.SC_OK);
        // The phone saves the file as the package name plus .apk, for example com.example.app.apk.
        response.addHeader("Content-Disposition", "attachment; filename=\"" + pkg + ".apk\"");
        response.setEntity(entity);
    }
}
