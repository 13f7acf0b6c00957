/*
 * Backs the downloads URIs with one SQLite table, reached through my_downloads or all_downloads,
 * with or without a trailing row id. For an id URI, whereWithId and argsWithId add an "_id = ?"
 * clause and append the id as its last argument, so query, update and delete narrow to one row in
 * the same way. insert forces a fresh pending, runnable state and update stamps the modification
 * time; both notify observers of both collection URIs, and both start fetch threads through
 * DownloadThread.schedule when a row becomes pending. delete removes the rows' files before the
 * rows themselves.
 */
package com.telnedor.download.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Stores the download rows of Downloads$Impl in SQLite. Each new row, and each row set back to
 * pending, is handed to the DownloadThread pool.
 */
public class DownloadProvider extends ContentProvider {
    static final String TABLE = "downloads";

    private static final int MY_DOWNLOADS = 1;
    private static final int MY_DOWNLOADS_ID = 2;
    private static final int ALL_DOWNLOADS = 3;
    private static final int ALL_DOWNLOADS_ID = 4;
    /**
     * Matches only the four paths below; any other URI gives NO_MATCH, which the selection helpers
     * treat like a plain collection URI.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        matcher.addURI(Downloads$Impl.AUTHORITY, "my_downloads", MY_DOWNLOADS);
        // # matches a numeric segment, which argsWithId reads back as the row id.
        matcher.addURI(Downloads$Impl.AUTHORITY, "my_downloads/#", MY_DOWNLOADS_ID);
        matcher.addURI(Downloads$Impl.AUTHORITY, "all_downloads", ALL_DOWNLOADS);
        matcher.addURI(Downloads$Impl.AUTHORITY, "all_downloads/#", ALL_DOWNLOADS_ID);
    }

    private SQLiteOpenHelper openHelper;
    /**
     * Package-visible so DownloadThread can read the clock and send broadcasts through it.
     */
    SystemFacade systemFacade;

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database version 1; onUpgrade does nothing, so raising this number leaves the
            // existing table as it is.
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // total_bytes defaults to -1, the value a fetch also stores when the size is unknown,
            // and control defaults to 0, which is CONTROL_RUN.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + Downloads$Impl._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + Downloads$Impl.COLUMN_URI + " TEXT, "
                    + Downloads$Impl._DATA + " TEXT, "
                    + Downloads$Impl.COLUMN_TITLE + " TEXT, "
                    + Downloads$Impl.COLUMN_PACKAGE_NAME + " TEXT, "
                    + Downloads$Impl.COLUMN_ICON_URL + " TEXT, "
                    + Downloads$Impl.COLUMN_VERSION_STRING + " TEXT, "
                    + Downloads$Impl.COLUMN_VERSION_CODE + " INTEGER, "
                    + Downloads$Impl.COLUMN_TOTAL_BYTES + " INTEGER DEFAULT -1, "
                    + Downloads$Impl.COLUMN_CURRENT_BYTES + " INTEGER DEFAULT 0, "
                    + Downloads$Impl.COLUMN_STATUS + " INTEGER, "
                    + Downloads$Impl.COLUMN_CONTROL + " INTEGER DEFAULT 0, "
                    + Downloads$Impl.COLUMN_NO_INTEGRITY + " INTEGER DEFAULT 0, "
                    + Downloads$Impl.COLUMN_LAST_MODIFICATION + " INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        openHelper = new DatabaseHelper(getContext());
        // Gives this provider and its fetch threads their clock and broadcast sender.
        systemFacade = new RealSystemFacade(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        int match = matcher.match(uri);
        if (match == MY_DOWNLOADS || match == ALL_DOWNLOADS) {
            return "vnd.android.cursor.dir/download";
        }
        // Single-row URIs get the item type, and unknown URIs get null.
        return match == UriMatcher.NO_MATCH ? null : "vnd.android.cursor.item/download";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // An id in the URI narrows the query to that row; the cursor then watches the requested
        // URI so that later notifyChange calls can reach open cursors such as a CursorAdapter's.
        Cursor cursor = openHelper.getReadableDatabase().query(TABLE, projection,
                whereWithId(uri, selection), argsWithId(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The caller's values are copied, then status, control, byte counts and time are
        // overwritten, so each new row starts pending and runnable whatever the caller sent.
        ContentValues row = new ContentValues(values);
        row.put(Downloads$Impl.COLUMN_STATUS, Downloads$Impl.STATUS_PENDING);
        row.put(Downloads$Impl.COLUMN_CONTROL, Downloads$Impl.CONTROL_RUN);
        row.put(Downloads$Impl.COLUMN_TOTAL_BYTES, -1);
        row.put(Downloads$Impl.COLUMN_CURRENT_BYTES, 0);
        row.put(Downloads$Impl.COLUMN_LAST_MODIFICATION, systemFacade.getCurrentTimeMillis());
        long id = openHelper.getWritableDatabase().insert(TABLE, null, row);
        // SQLite insert returns -1 on failure; this null URI is what DownloadManager.enqueue turns
        // into -1.
        if (id < 0) {
            return null;
        }
        notifyChange();
        // Scheduling queries the table on the caller's thread and hands any new pending rows to
        // the fetch pool.
        DownloadThread.schedule(getContext(), this);
        return ContentUris.withAppendedId(Downloads$Impl.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        // Every update, including each progress write from a fetch thread, stamps lastmod.
        row.put(Downloads$Impl.COLUMN_LAST_MODIFICATION, systemFacade.getCurrentTimeMillis());
        int count = openHelper.getWritableDatabase().update(TABLE, row,
                whereWithId(uri, selection), argsWithId(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
            // The status is read from the caller's values, not from the stored row, so only an
            // update that sets pending, as resume and restart do, starts fetches; pause and
            // progress updates do not.
            Integer status = values.getAsInteger(Downloads$Impl.COLUMN_STATUS);
            if (status != null && status == Downloads$Impl.STATUS_PENDING) {
                DownloadThread.schedule(getContext(), this);
            }
        }
        return count;
    }

    /** Deletes the rows and the files they downloaded. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        String where = whereWithId(uri, selection);
        String[] args = argsWithId(uri, selectionArgs);
        // The paths are read before the rows are deleted, because after the delete they cannot be
        // looked up.
        Cursor cursor = db.query(TABLE, new String[]{Downloads$Impl._DATA}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path)) {
                    new File(path).delete();
                }
            }
        } finally {
            cursor.close();
        }
        // A fetch thread still working on a deleted row finds that its next conditional update
        // matches nothing, stops, and removes its partial file.
        int count = db.delete(TABLE, where, args);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    private void notifyChange() {
        // Both collection URIs are notified whichever URI was changed, so observers of either one
        // see each change.
        getContext().getContentResolver().notifyChange(Downloads$Impl.CONTENT_URI, null);
        getContext().getContentResolver().notifyChange(Downloads$Impl.ALL_DOWNLOADS_CONTENT_URI, null);
    }

    private static String whereWithId(Uri uri, String selection) {
        int match = matcher.match(uri);
        if (match == MY_DOWNLOADS_ID || match == ALL_DOWNLOADS_ID) {
            String idClause = Downloads$Impl._ID + " = ?";
            // Selection "control = ?" on .../all_downloads/7 gives "(control = ?) AND _id = ?",
            // and argsWithId appends "7" last to match.
            return TextUtils.isEmpty(selection) ? idClause : "(" + selection + ") AND " + idClause;
        }
        return selection;
    }

    private static String[] argsWithId(Uri uri, String[] selectionArgs) {
        int match = matcher.match(uri);
        if (match == MY_DOWNLOADS_ID || match == ALL_DOWNLOADS_ID) {
            // Null arguments count as none, so a plain id URI gets just the id.
            int n = selectionArgs == null ? 0 : selectionArgs.length;
            String[] args = new String[n + 1];
            if (n > 0) {
                System.arraycopy(selectionArgs, 0, args, 0, n);
            }
            args[n] = uri.getLastPathSegment();
            return args;
        }
        return selectionArgs;
    }
}
