/*
 * Declares create and upgrade hooks for an SQLite database, in the same shape as
 * DatabaseHelper.SchemaCallback.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库相关操作
 */
public interface SchemaHandler {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
