/*
 * Maps ReportInfo objects onto the bi table named by key. insert writes one row and writes the new
 * row id back into the report. delete takes a QueryFilter and removes rows by id list, by an SQL
 * tail over the id order, or all of them. query, also given a QueryFilter, returns either a row
 * count or every row in id order. update does nothing and returns false.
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
 * bi 表：id, url, strategy(优先级), apiVersion(日志格式), appender(输出方式), json
 */
public class BiTableHandler implements DatabaseOperations {

    @Override
    public boolean insert(SQLiteOpenHelper helper, String key, Object value) {
        BiRecords.ReportInfo report = (BiRecords.ReportInfo) value;
        ContentValues values = new ContentValues();
        values.put("url", report.url);
        // The priority field goes into the strategy column, and query reads it back from there.
        values.put("strategy", report.priority);
        values.put("apiVersion", report.logType);
        values.put("appender", report.appenderType);
        values.put("json", report.content);
        // A failed insert returns -1, so report.id becomes -1 and the result is false.
        long id = helper.getWritableDatabase().insert(key, null, values);
        report.id = (int) id;
        return id != -1;
    }

    @Override
    public boolean update(SQLiteOpenHelper helper, String key, Object value) {
        return false;
    }

    @Override
    public boolean delete(SQLiteOpenHelper helper, String key, Object value) {
        QueryFilter filter = (QueryFilter) value;
        SQLiteDatabase db = helper.getWritableDatabase();
        // An id list, even an empty one, takes precedence over condition. An empty list deletes
        // nothing and returns false.
        if (filter.ids != null) {
            if (filter.ids.isEmpty()) {
                return false;
            }
            // One placeholder per id keeps the values bound rather than spliced into the SQL.
            // Three ids give "id in (?,?,?)".
            StringBuilder where = new StringBuilder("id in (");
            for (int i = 0; i < filter.ids.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
            }
            where.append(")");
            return db.delete(key, where.toString(), filter.ids.toArray(new String[0])) > 0;
        }
        // With no condition, every row is deleted.
        if (TextUtils.isEmpty(filter.condition)) {
            return db.delete(key, null, null) > 0;
        }
        // condition is appended after the order clause, so it acts as an SQL tail. Example: "limit
        // 100" with ascending true removes the 100 oldest ids.
        return db.delete(key, "id in (select id from " + key + " order by id " + (filter.ascending ? "asc " : "desc ")
                + filter.condition + ")", null) > 0;
    }

    @Override
    public Object query(SQLiteOpenHelper helper, String key, Object value) {
        QueryFilter filter = (QueryFilter) value;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Count mode ignores the other filter fields and returns an Integer.
        if (filter.count) {
            Cursor cursor = db.rawQuery("select count(*) from " + key, null);
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        }
        List<BiRecords.ReportInfo> reports = new ArrayList<BiRecords.ReportInfo>();
        // All rows are read at once in insertion order. The list is empty when the table is.
        Cursor cursor = db.query(key, null, null, null, null, null, "id asc");
        try {
            while (cursor.moveToNext()) {
                BiRecords.ReportInfo report = new BiRecords.ReportInfo();
                report.id = cursor.getInt(cursor.getColumnIndex("id"));
                report.url = cursor.getString(cursor.getColumnIndex("url"));
                report.priority = cursor.getInt(cursor.getColumnIndex("strategy"));
                report.logType = cursor.getInt(cursor.getColumnIndex("apiVersion"));
                report.appenderType = cursor.getInt(cursor.getColumnIndex("appender"));
                report.content = cursor.getString(cursor.getColumnIndex("json"));
                reports.add(report);
            }
        } finally {
            cursor.close();
        }
        return reports;
    }
}
