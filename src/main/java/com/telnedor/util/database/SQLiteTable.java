/*
 * Describes a SQLite table as a name plus an ordered column list that starts with an integer "_id"
 * primary key and grows through chained addColumn calls.
 */
package com.telnedor.util.database;

import java.util.ArrayList;

public class SQLiteTable {

    public String tableName;

    public SQLiteTable(String tableName) {
        this.tableName = tableName;
        // Field initializers run before this body, so columns already exists here.
        this.columns.add(new Column("_id", Column.Constraint.PRIMARY_KEY,
                Column.DataType.INTEGER));
    }

    public ArrayList<Column> columns = new ArrayList<Column>();

    public final SQLiteTable addColumn(String name, Column.DataType dataType)

    {
        // Added columns get no constraint; returning this allows chaining.
        this.columns.add(new Column(name, null, dataType));
        return this;
    }
}
