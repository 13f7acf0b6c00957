/*
 * Stores one JSON string per configKey in the table named by key, through the DatabaseOperations
 * calls. insert replaces any existing row, so update makes the same call. query returns the JSON,
 * or an empty string when there is none.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * bi_config 表：id, configKey, json；每个 configKey 一行
 */
public class BiConfigTableHandler implements DatabaseOperations {

    @Override
    public boolean insert(SQLiteOpenHelper helper, String key, Object value) {
        BiRecords.ExtendInfo info = (BiRecords.ExtendInfo) value;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting first keeps at most one row per configKey.
        db.delete(key, "configKey = ?", new String[]{info.extendKey});
        ContentValues values = new ContentValues();
        values.put("configKey", info.extendKey);
        values.put("json", info.json);
        return db.insert(key, null, values) != -1;
    }

    @Override
    public boolean update(SQLiteOpenHelper helper, String key, Object value) {
        return insert(helper, key, value);
    }

    @Override
    public boolean delete(SQLiteOpenHelper helper, String key, Object value) {
        // Here value is the configKey string, not an ExtendInfo. The result is true only when a
        // row was removed.
        return helper.getWritableDatabase().delete(key, "configKey = ?", new String[]{(String) value}) > 0;
    }

    @Override
    public Object query(SQLiteOpenHelper helper, String key, Object value) {
        // Only the first matching row is read. A missing key yields an empty string, not null.
        Cursor cursor = helper.getWritableDatabase().query(key, new String[]{"json"}, "configKey = ?",
                new String[]{(String) value}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
