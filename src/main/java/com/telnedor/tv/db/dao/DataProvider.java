package com.telnedor.tv.db.dao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.telnedor.tv.EagleApplication;

public class DataProvider extends ContentProvider {
    /**
     * Shared by all instances of this class and set only by getDbHelper.
     */
    private static DBHelper dbHelper;//数据库帮助类
    static final String PROVIDER_NAME = "com.telnedor.provider";
    static final String URL = "content://" + PROVIDER_NAME + "/home";
    public final static Uri contentUri = Uri.parse(URL);

    //定义内容提供者的UriMatcher
    private final static int HOME = 0;

    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(PROVIDER_NAME, "home", HOME);
    }

    //获取SQLiteOpenHelper
    private static DBHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(EagleApplication.getInstance());
        }
        return dbHelper;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            /**
             * 返回匹配到的内容类型.
             */
            case HOME:
                return "vnd.android.cursor.dir/vnd.telnedor.home";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Switches over the same matcher as getType, so a new URI must be added to the static block
     * and to both switches.
     */
    private static String getTableName(Uri uri){
        switch (uriMatcher.match(uri)) {
            /**
             * 返回匹配到的表名.
             */
            case HOME:
                return "home";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * Opens nothing; the database is first opened by the first query or write.
     */
    @Override
    public boolean onCreate() {

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Same static lock as the writes, so within this process a read never overlaps a write.
        synchronized(lock) {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            /**
             * 设置查询表的表名
             */
            queryBuilder.setTables(getTableName(uri));
            /**
             * 调用sqlite的query()进行查询,返回cursor对象
             */
            Cursor cursor = queryBuilder.query(getDbHelper().getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);
            /**
             * 设置cursor的数据更新通知uri
             */
            cursor.setNotificationUri(getContext().getContentResolver(),
                    uri);

            return cursor;
        }
    }

    /**
     * Static, so it is set at class initialization, before any method here can run.
     */
    static final Object lock = new Object();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        synchronized(lock) {

            String tableName = getTableName(uri);
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();
            // Stays 0 if insert throws, and db.insert returns -1 on failure, so both cases skip
            // the notify and reach the SQLException.
            long rowId = 0;
            try {
                /**
                 * 调用SQLite数据库的insert()方法,返回新插入的行号
                 */
                rowId = db.insert(tableName, null, values);
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // The transaction was not marked successful, so endTransaction rolls it back.
                Log.e("DataProvider", String.valueOf(e.getMessage()), e);
            } finally {
                db.endTransaction();
            }
            if (rowId > 0) {
                Uri rowUri = ContentUris.withAppendedId(uri,
                        rowId);
                /**
                 * 通知监听内容变化的观察者
                 */
                getContext().getContentResolver().notifyChange(
                        uri, null);

                return rowUri;
            }

            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        synchronized(lock) {

            String tableName = getTableName(uri);
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            db.beginTransaction();
            try {
                for (ContentValues enquiry : values) {
                    // CONFLICT_IGNORE skips a row that breaks a constraint without failing the
                    // batch; the _ID null-column hack lets an empty ContentValues still insert a
                    // row.
                    db.insertWithOnConflict(tableName, BaseColumns._ID, enquiry, SQLiteDatabase.CONFLICT_IGNORE);
                }

                db.setTransactionSuccessful();

                /**
                 * 通知监听内容变化的观察者
                 */
                getContext().getContentResolver().notifyChange(
                        uri, null);

                // Counts the input, not the rows stored: three values with one ignored duplicate
                // still return 3.
                return values.length;

            } catch (Exception e) {
                Log.e("DataProvider", String.valueOf(e.getMessage()), e);
            } finally {
                db.endTransaction();
            }


            // Reached only after a caught exception, for example a null values array failing in
            // the loop, with the whole batch rolled back.
            throw new SQLException("Failed to insert row into " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized(lock) {
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            int count = 0;
            String tableName = getTableName(uri);
            db.beginTransaction();
            // No catch here: a failing delete rolls back in finally and the exception leaves the
            // method without any notify.
            try {
                count = db.delete(tableName, selection,
                        selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            /**
             * 通知监听内容变化的观察者
             */
            getContext().getContentResolver().notifyChange(
                    uri, null);

            // Observers were notified even when count is 0.
            return count;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        synchronized(lock) {
            SQLiteDatabase db = getDbHelper().getWritableDatabase();
            int count = 0;
            String tableName = getTableName(uri);
            db.beginTransaction();
            // Like delete, exceptions propagate after rollback, and observers are notified even
            // when no row changed.
            try {
                count = db.update(tableName, values, selection, selectionArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            /**
             * 通知监听内容变化的观察者
             */
            getContext().getContentResolver().notifyChange(
                    uri, null);

            return count;
        }
    }



}
