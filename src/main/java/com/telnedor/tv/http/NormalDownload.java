/*
 * Streams the body of a single GET straight to a file named fileName and returns that file. The
 * call blocks the calling thread until the whole body is written. Any failure reaches the caller
 * as an exception.
 */
package com.telnedor.tv.http;

import com.telnedor.tv.EagleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking download of one URL into the app's files dir (used by the splash-image and
 * self-update tasks on CommonService's pool).
 */
public class NormalDownload {

    public static File downloadFile(String url, String fileName) throws Exception {
        // An existing file with this name is truncated and overwritten once the response is 200.
        File file = new File(EagleApplication.getInstance().getFilesDir(), fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Waits 10 s for the connection and 30 s for each read, then fails with an exception
        // instead of blocking forever.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            // Any status other than 200 throws before the output stream opens, so an existing file
            // keeps its old content.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download " + url + " answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                out.close();
                // An I/O error mid-copy deletes the partial file before rethrowing, so callers
                // never receive a truncated file.
                file.delete();
                throw e;
            } finally {
                out.close();
                in.close();
            }
        } finally {
            // Runs on every path, including the error throws, to release the connection.
            connection.disconnect();
        }
        return file;
    }
}
