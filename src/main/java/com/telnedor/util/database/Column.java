package com.telnedor.util.database;

/**
 * One column of a SQLiteTable: its name, an optional constraint and its SQLite type.
 */
public class Column {

    public enum Constraint {
        PRIMARY_KEY("PRIMARY KEY");

        public final String sql;

        Constraint(String sql) {
            this.sql = sql;
        }
    }

    public enum DataType {
        INTEGER, TEXT
    }

    public final String name;
    public final Constraint constraint;
    public final DataType dataType;

    public Column(String name, Constraint constraint, DataType dataType) {
        this.name = name;
        this.constraint = constraint;
        this.dataType = dataType;
    }
}
