/*
 * Runs the fetch of each pending, runnable row on a pool of three threads, with a shared set of
 * ids keeping each row to one fetch at a time. A fetch reads the row, claims it by setting it
 * running, and resumes with a Range request when the file on disk has exactly the stored length.
 * It streams the body to that file, writing progress back at most every half second. Every write
 * after reading the row goes through updateIfRunnable, which only matches while control is still
 * run, so a pause or delete makes the next write fail and the fetch stop.
 */
package com.telnedor.download.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches one pending row over HTTP into the download folder, writing its bytes and status back
 * to the provider as it goes. A row that is paused or deleted meanwhile stops the fetch. A finished
 * download sends eagle.action.DOWNLOAD_COMPLETE with the row's package.
 */
class DownloadThread implements Runnable {
    static final String ACTION_DOWNLOAD_COMPLETE = "eagle.action.DOWNLOAD_COMPLETE";
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * At most three fetches run at once; further rows wait in the executor's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Ids with a fetch queued or running, shared across the process; add returning false skips a
     * row that already has one.
     */
    private static final Set<Long> active = Collections.synchronizedSet(new HashSet<Long>());

    private final Context context;
    private final DownloadProvider provider;
    private final long id;
    private final Uri rowUri;

    private DownloadThread(Context context, DownloadProvider provider, long id) {
        this.context = context;
        this.provider = provider;
        this.id = id;
        // The all_downloads id URI, so whereWithId narrows every query and update of this fetch to
        // its own row.
        this.rowUri = ContentUris.withAppendedId(Downloads$Impl.ALL_DOWNLOADS_CONTENT_URI, id);
    }

    /** Starts a fetch for every pending row that has none yet. */
    static void schedule(Context context, DownloadProvider provider) {
        // The provider's query is called directly, not through a ContentResolver, so it runs on
        // the calling thread.
        Cursor cursor = provider.query(Downloads$Impl.ALL_DOWNLOADS_CONTENT_URI, new String[]{Downloads$Impl._ID},
                Downloads$Impl.COLUMN_STATUS + " = ? AND " + Downloads$Impl.COLUMN_CONTROL + " = ?",
                new String[]{Integer.toString(Downloads$Impl.STATUS_PENDING), Integer.toString(Downloads$Impl.CONTROL_RUN)}, null);
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // The check and the insert happen in one call on the synchronized set, so two
                // schedule calls at once still queue a row only once.
                if (active.add(id)) {
                    executor.execute(new DownloadThread(context, provider, id));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** The folder that downloads are written to. */
    static File getDownloadDir(Context context) {
        // External app storage can be null, for example when it is unmounted; the internal files
        // folder is used then.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        // Creates the folder if needed; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    @Override
    public void run() {
        try {
            download();
        } finally {
            // The id is removed before rescheduling so that schedule can pick this same row again
            // if it was set back to pending.
            active.remove(id);
            // a row resumed while this fetch was stopping is picked up here
            schedule(context, provider);
        }
    }

    private void download() {
        String url;
        String path;
        String packageName;
        long current;
        Cursor cursor = provider.query(rowUri, null, null, null, null);
        try {
            // Another thread may have changed the row since schedule saw it, so a row that is no
            // longer pending and runnable is left alone.
            if (!cursor.moveToFirst()
                    || cursor.getInt(cursor.getColumnIndexOrThrow(Downloads$Impl.COLUMN_STATUS)) != Downloads$Impl.STATUS_PENDING
                    || cursor.getInt(cursor.getColumnIndexOrThrow(Downloads$Impl.COLUMN_CONTROL)) != Downloads$Impl.CONTROL_RUN) {
                return;
            }
            url = cursor.getString(cursor.getColumnIndexOrThrow(Downloads$Impl.COLUMN_URI));
            path = cursor.getString(cursor.getColumnIndexOrThrow(Downloads$Impl._DATA));
            packageName = cursor.getString(cursor.getColumnIndexOrThrow(Downloads$Impl.COLUMN_PACKAGE_NAME));
            current = cursor.getLong(cursor.getColumnIndexOrThrow(Downloads$Impl.COLUMN_CURRENT_BYTES));
            if (TextUtils.isEmpty(path)) {
                // With no stored path, the file is named from package and id: package a.b with row
                // 12 gives a.b_12.apk in the download folder.
                path = new File(getDownloadDir(context), (TextUtils.isEmpty(packageName) ? "download" : packageName)
                        + "_" + id + ".apk").getAbsolutePath();
            }
        } finally {
            cursor.close();
        }
        File file = new File(path);
        // Resumes only if the file holds exactly the stored byte count; stored 500 with a 300-byte
        // or missing file starts over at 0.
        if (current <= 0 || file.length() != current) {
            current = 0;
        }

        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_RUNNING);
        values.put(Downloads$Impl._DATA, path);
        // Claims the row by setting it running and storing the path; if a pause or delete came
        // first, the claim matches no row and the fetch ends.
        if (!updateIfRunnable(values)) {
            return;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            if (current > 0) {
                // Asks for the rest of the file, for example "bytes=500-" after 500 bytes.
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            // the header as a long (getContentLength is an int, -1 past 2 GB; getContentLengthLong needs API 24)
            long length = -1;
            try {
                length = Long.parseLong(connection.getHeaderField("Content-Length"));
            } catch (NumberFormatException e) {
            }
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                // For 206, Content-Length counts only the rest, so the total adds the bytes
                // already held: 500 held plus 1500 sent gives 2000.
                total = length < 0 ? -1 : current + length;
            } else if (code == HttpURLConnection.HTTP_OK) {
                // A 200 means the whole file is coming, so the count restarts and the file is
                // overwritten instead of appended to.
                current = 0;
                total = length;
            } else {
                // Codes from 400 to 599 are stored as the status; any other code, such as 304,
                // becomes 495.
                fail(Downloads$Impl.isStatusError(code) ? code : Downloads$Impl.STATUS_HTTP_DATA_ERROR);
                return;
            }

            InputStream in = connection.getInputStream();
            // Appends only when a partial response continues the bytes already on disk.
            OutputStream out = new FileOutputStream(file, current > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastProgress = provider.systemFacade.getCurrentTimeMillis();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = provider.systemFacade.getCurrentTimeMillis();
                    // Writing at most every 500 ms, instead of after each 8 KB buffer, keeps
                    // database writes and observer notifications few.
                    if (now - lastProgress >= PROGRESS_INTERVAL_MS) {
                        lastProgress = now;
                        // False means the row was paused or deleted; the fetch ends here, and the
                        // finally block below deletes the file only if the row is gone.
                        if (!progress(current, total)) {
                            return;
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }

            values = new ContentValues();
            values.put(Downloads$Impl.COLUMN_CURRENT_BYTES, current);
            // The final total is the number of bytes actually received, whatever the header said.
            values.put(Downloads$Impl.COLUMN_TOTAL_BYTES, current);
            values.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_SUCCESS);
            // The broadcast goes out only if the row was still runnable when it was marked done.
            if (updateIfRunnable(values)) {
                Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETE);
                intent.putExtra("package", packageName);
                provider.systemFacade.sendBroadcast(intent);
            }
        } catch (IOException e) {
            // Network and file errors alike mark the row 495, again only while it is still
            // runnable.
            fail(Downloads$Impl.STATUS_HTTP_DATA_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // A row deleted during the fetch leaves no file behind, since the provider's delete
            // may have run before this file was written.
            if (!rowExists()) {
                file.delete();
            }
        }
    }

    /** Writes the bytes so far; false once the row is paused or gone. */
    private boolean progress(long current, long total) {
        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_CURRENT_BYTES, current);
        values.put(Downloads$Impl.COLUMN_TOTAL_BYTES, total);
        return updateIfRunnable(values);
    }

    private void fail(int status) {
        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_STATUS, status);
        updateIfRunnable(values);
    }

    /**
     * The update carries this row's id from rowUri plus control = run, so it changes nothing once
     * the row is paused or gone, and the count shows which case occurred.
     */
    private boolean updateIfRunnable(ContentValues values) {
        return provider.update(rowUri, values, Downloads$Impl.COLUMN_CONTROL + " = ?",
                new String[]{Integer.toString(Downloads$Impl.CONTROL_RUN)}) > 0;
    }

    private boolean rowExists() {
        Cursor cursor = provider.query(rowUri, new String[]{Downloads$Impl._ID}, null, null, null);
        try {
            // A count of zero means the row was deleted.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
