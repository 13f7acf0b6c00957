/*
 * Maps ExtendInfo rows onto the extend table named by key. Unlike bi_config, several rows may
 * share an extendKey. insert always adds a row, update rewrites the json of one row by id, delete
 * removes rows by key or removes all of them, and query lists the rows of one key, oldest first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * extend 表：id, extendKey, json
 */
public class ExtendTableHandler implements DatabaseOperations {

    @Override
    public boolean insert(SQLiteOpenHelper helper, String key, Object value) {
        BiRecords.ExtendInfo info = (BiRecords.ExtendInfo) value;
        ContentValues values = new ContentValues();
        values.put("extendKey", info.extendKey);
        values.put("json", info.json);
        return helper.getWritableDatabase().insert(key, null, values) != -1;
    }

    @Override
    public boolean update(SQLiteOpenHelper helper, String key, Object value) {
        // Only json changes and extendKey stays as it is. info.id must come from an earlier query;
        // otherwise no row matches and false is returned.
        BiRecords.ExtendInfo info = (BiRecords.ExtendInfo) value;
        ContentValues values = new ContentValues();
        values.put("json", info.json);
        return helper.getWritableDatabase().update(key, values, "id = ?", new String[]{String.valueOf(info.id)}) > 0;
    }

    @Override
    public boolean delete(SQLiteOpenHelper helper, String key, Object value) {
        ExtendQuery query = (ExtendQuery) value;
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null or empty key clears the whole table.
        if (TextUtils.isEmpty(query.key)) {
            return db.delete(key, null, null) > 0;
        }
        return db.delete(key, "extendKey = ?", new String[]{query.key}) > 0;
    }

    @Override
    public Object query(SQLiteOpenHelper helper, String key, Object value) {
        ExtendQuery query = (ExtendQuery) value;
        List<BiRecords.ExtendInfo> infos = new ArrayList<BiRecords.ExtendInfo>();
        // The key is bound as a parameter. The list is empty when no row matches.
        Cursor cursor = helper.getWritableDatabase().query(key, null, "extendKey = ?", new String[]{query.key},
                null, null, "id asc");
        try {
            while (cursor.moveToNext()) {
                BiRecords.ExtendInfo info = new BiRecords.ExtendInfo(cursor.getString(cursor.getColumnIndex("extendKey")),
                        cursor.getString(cursor.getColumnIndex("json")));
                // id is set after construction because the constructor takes only the key and the
                // json.
                info.id = cursor.getInt(cursor.getColumnIndex("id"));
                infos.add(info);
            }
        } finally {
            cursor.close();
        }
        return infos;
    }
}
