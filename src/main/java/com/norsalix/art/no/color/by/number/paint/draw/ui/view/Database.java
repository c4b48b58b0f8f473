package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The database the DAOs work on: Android's SQLiteDatabase behind the name the code uses.
 */
public class Database {
    private final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getRawDatabase() {
        return db;
    }

    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }
}
