/*
 * Opens the store's SQLite file and builds its schema from SQLiteTable descriptions.
 * SQLiteOpenHelper calls onCreate when the file is first created. It calls onUpgrade when
 * DATABASE_VERSION rises above the stored version. Both paths end in createStatement, which turns
 * a table's columns into CREATE TABLE text.
 */
package com.telnedor.tv.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnedor.util.database.Column;
import com.telnedor.util.database.SQLiteTable;

/**
 * Database behind DataProvider: the "home" table keeps the home data of each tab category.
 */
public class DBHelper extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "telnedor.db";
    /**
     * Raising this number makes onUpgrade drop the home table, so cached home data is lost and
     * refetched.
     */
    static final int DATABASE_VERSION = 1;

    static final SQLiteTable HOME_TABLE = new SQLiteTable("home")
            .addColumn("category", Column.DataType.TEXT)
            .addColumn("data", Column.DataType.TEXT);

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createStatement(HOME_TABLE));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + HOME_TABLE.tableName);
        onCreate(db);
    }

    /**
     * For HOME_TABLE this yields "CREATE TABLE home (category TEXT, data TEXT)".
     */
    static String createStatement(SQLiteTable table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table.tableName).append(" (");
        for (int i = 0; i < table.columns.size(); i++) {
            Column column = table.columns.get(i);
            // A separator goes before every column except the first, so no comma trails the list.
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(column.name).append(' ').append(column.dataType.name());
            // A column built with PRIMARY_KEY, such as id of type INTEGER, becomes "id INTEGER
            // PRIMARY KEY". Columns without a constraint get the type only.
            if (column.constraint != null) {
                sql.append(' ').append(column.constraint.sql);
            }
        }
        return sql.append(')').toString();
    }
}
