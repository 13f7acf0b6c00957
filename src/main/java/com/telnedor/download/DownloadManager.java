/*
 * Wraps a ContentResolver over the downloads provider so screens work with row ids and package
 * names rather than SQL. Requests become inserted rows; pause, resume and restart are updates to
 * the control and status columns, which the provider's fetch threads watch, and remove deletes
 * rows. queryDownload looks up a package's row and reports its file only when the download has
 * finished and the file exists. Static helpers build the OR-joined where clauses with their
 * arguments, and translateStatus folds raw provider codes into the single-bit statuses below.
 */
package com.telnedor.download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.telnedor.download.providers.Downloads$Impl;

import java.io.File;

/**
 * The store's client of its downloads provider: enqueues APK downloads and pauses, resumes,
 * restarts and removes them. The provider's downloader does the fetching.
 */
public class DownloadManager {

    /** Translated statuses, as the screens test them. */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;
    public static final int STATUS_INSTALLING = 32;

    /**
     * Replaced whenever getInstance sees a different application context; read and written only
     * under the class lock of getInstance.
     */
    private static DownloadManager instance;

    private final Context appContext;
    private final ContentResolver resolver;

    private DownloadManager(Context appContext) {
        this.appContext = appContext;
        resolver = appContext.getContentResolver();
    }

    /** One manager per application context. */
    public static synchronized DownloadManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared by identity, so calls from any activity of the same application get the same
        // instance.
        if (instance == null || instance.appContext != appContext) {
            instance = new DownloadManager(appContext);
        }
        return instance;
    }

    /** Returns the id of the new row, or -1 if the provider refused it. */
    public long enqueue(DownloadManager$Request request) {
        Uri uri = resolver.insert(Downloads$Impl.CONTENT_URI, request.toContentValues());
        // parseId reads the trailing id from the returned URI, so .../my_downloads/7 gives 7.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    public long startDownload(String pkg, String name, String version, int vercode, String url, String icon) {
        DownloadManager$Request request = new DownloadManager$Request(Uri.parse(url));
        request.packageName = pkg;
        request.title = name;
        request.iconUrl = icon;
        request.setVersion(version, vercode);
        return enqueue(request);
    }

    public DownloadManager$DownloadResult queryDownload(String pkg) {
        DownloadManager$DownloadResult result = new DownloadManager$DownloadResult();
        // The where clause is "(package_name = ?)" with pkg as its one argument and no sort order,
        // so when a package has several rows the database decides which comes first.
        Cursor cursor = resolver.query(Downloads$Impl.CONTENT_URI,
                new String[]{Downloads$Impl._ID, Downloads$Impl._DATA, Downloads$Impl.COLUMN_STATUS},
                getWhereClauseForPackages(new String[]{pkg}), new String[]{pkg}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read; downloadId is set even when the file turns out
                    // to be unusable.
                    result.downloadId = cursor.getLong(0);
                    String path = cursor.getString(1);
                    // filePath stays null unless the status is 200, the path is non-empty and the
                    // file is on disk.
                    if (cursor.getInt(2) == Downloads$Impl.STATUS_SUCCESS
                            && !TextUtils.isEmpty(path) && new File(path).exists()) {
                        result.filePath = path;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    /** Pauses the rows that are pending or running. */
    public void pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        // With control set to paused, the fetch thread's next conditional update matches no row,
        // so that fetch stops.
        values.put(Downloads$Impl.COLUMN_CONTROL, Downloads$Impl.CONTROL_PAUSED);
        values.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_PAUSED_BY_APP);
        values.put(Downloads$Impl.COLUMN_NO_INTEGRITY, 1);
        // The extra IN (?, ?) limits the pause to rows still pending or running; ids {4, 9} give
        // "(_id = ? OR _id = ?) AND status IN (?, ?)" with arguments "4", "9", "190", "192".
        resolver.update(Downloads$Impl.CONTENT_URI, values,
                getWhereClauseForIds(ids) + " AND " + Downloads$Impl.COLUMN_STATUS + " IN (?, ?)",
                concat(getWhereArgsForIds(ids), Downloads$Impl.STATUS_PENDING, Downloads$Impl.STATUS_RUNNING));
    }

    /** Lets a paused row run on from the bytes it has. */
    public void resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put(Downloads$Impl.COLUMN_CONTROL, Downloads$Impl.CONTROL_RUN);
        // Setting status to pending makes the provider's update schedule a fetch, which keeps the
        // stored bytes if the file on disk still has exactly that length.
        values.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_PENDING);
        resolver.update(Downloads$Impl.CONTENT_URI, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    }

    /** Fetches a row again from its first byte. */
    public void restartDownload(long... ids) {
        ContentValues values = new ContentValues();
        // Zero bytes makes the fetch thread start the file afresh instead of sending a Range
        // header.
        values.put(Downloads$Impl.COLUMN_CURRENT_BYTES, 0);
        values.put(Downloads$Impl.COLUMN_TOTAL_BYTES, -1);
        values.put(Downloads$Impl.COLUMN_CONTROL, Downloads$Impl.CONTROL_RUN);
        values.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_PENDING);
        resolver.update(Downloads$Impl.CONTENT_URI, values, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    }

    /** Deletes the rows; the provider deletes their files. */
    public int removeDownload(long... ids) {
        return resolver.delete(Downloads$Impl.CONTENT_URI, getWhereClauseForIds(ids), getWhereArgsForIds(ids));
    }

    /** Maps a raw provider status to 1 pending, 2 running, 4 paused, 8 done, 16 failed, 32 installing. */
    public static int translateStatus(int status) {
        // Any code not listed, including 4xx and 5xx errors and 495, counts as failed.
        switch (status) {
            case Downloads$Impl.STATUS_PENDING:
                return STATUS_PENDING;
            case Downloads$Impl.STATUS_RUNNING:
                return STATUS_RUNNING;
            case Downloads$Impl.STATUS_PAUSED_BY_APP:
                return STATUS_PAUSED;
            case Downloads$Impl.STATUS_SUCCESS:
                return STATUS_SUCCESSFUL;
            case Downloads$Impl.STATUS_INSTALLING:
                return STATUS_INSTALLING;
            default:
                return STATUS_FAILED;
        }
    }

    /** "(_id = ? OR _id = ? ...)" with one argument per id. */
    public static String getWhereClauseForIds(long[] ids) {
        // For ids {3, 5} this builds "(_id = ? OR _id = ?)", and getWhereArgsForIds gives the
        // matching arguments "3", "5" in the same order.
        StringBuilder whereClause = new StringBuilder("(");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                whereClause.append(" OR ");
            }
            whereClause.append(Downloads$Impl._ID).append(" = ?");
        }
        return whereClause.append(")").toString();
    }

    public static String[] getWhereArgsForIds(long[] ids) {
        String[] whereArgs = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            whereArgs[i] = Long.toString(ids[i]);
        }
        return whereArgs;
    }

    /** "(package_name = ? OR ...)"; the package names are the arguments. */
    public static String getWhereClauseForPackages(String[] packages) {
        StringBuilder whereClause = new StringBuilder("(");
        for (int i = 0; i < packages.length; i++) {
            if (i > 0) {
                whereClause.append(" OR ");
            }
            whereClause.append(Downloads$Impl.COLUMN_PACKAGE_NAME).append(" = ?");
        }
        return whereClause.append(")").toString();
    }

    /**
     * Appends the int arguments after the string ones as decimal strings, so ["4"] plus 190 and
     * 192 gives ["4", "190", "192"].
     */
    private static String[] concat(String[] args, int... more) {
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        for (int i = 0; i < more.length; i++) {
            all[args.length + i] = Integer.toString(more[i]);
        }
        return all;
    }
}
