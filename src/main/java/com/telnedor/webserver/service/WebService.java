package com.telnedor.webserver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telnedor.tv.R;
import com.telnedor.util.ToastUtils;
import com.telnedor.webserver.Constants$Config;
import com.telnedor.webserver.serv.WebServer;
import com.telnedor.webserver.serv.WebServer$OnWebServListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs the remote-install web server while the tools page keeps it started, and stops it when
 * destroyed. The page the phone's browser opens is copied into the document root, and the
 * server's errors are shown as toasts.
 */
public class WebService extends Service {
    public WebServer webServer;
    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        File docRoot = new File(getFilesDir(), "www");
        try {
            copyPage(docRoot);
        } catch (IOException e) {
            e.printStackTrace();
        }
        webServer = new WebServer(Constants$Config.PORT, docRoot.getAbsolutePath());
        webServer.listener = serverListener;
        webServer.setDaemon(true);
        webServer.start();
    }

    @Override
    public void onDestroy() {
        webServer.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void copyPage(File docRoot) throws IOException {
        docRoot.mkdirs();
        InputStream in = getResources().openRawResource(R.raw.index);
        OutputStream out = new FileOutputStream(new File(docRoot, "index.html"));
        try {
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    final WebServer$OnWebServListener serverListener = new WebServer$OnWebServListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onError(int errorType) {
            // 258 port in use, 257 I/O error while serving, 259 a requested file is missing.
            int message = errorType == 258 ? R.string.web_port_in_use
                    : errorType == 259 ? R.string.web_file_not_found : R.string.web_server_error;
            ToastUtils.showToast(getApplicationContext(), getString(message));
        }
    };
}
