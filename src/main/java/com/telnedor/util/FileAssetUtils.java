/*
 * Copies a bundled asset into the app's private files directory on first request and returns that
 * file. Later calls find the file and return it without copying, so a changed asset never replaces
 * an existing copy.
 */
package com.telnedor.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileAssetUtils {

    public static File getAssetFile(Context context, String filename) throws IOException {
        File file = new File(context.getFilesDir(), filename);
        if(!file.exists()) {
            InputStream is = context.getAssets().open(filename);
            OutputStream os;
            try {
                os = context.openFileOutput(filename, Context.MODE_WORLD_READABLE);
            } catch (IOException e) {
                // The asset stream is already open, so it is closed before the error propagates;
                // on success copyStream closes both streams.
                is.close();
                throw e;
            }
            copyStream(is, os);
        }
        return file;
    }

    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte buf[] = new byte[4096];
        int len;
        try {
            while((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            is.close();
            os.close();
        }
    }
}
