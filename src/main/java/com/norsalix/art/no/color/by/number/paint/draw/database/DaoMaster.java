/*
 * Wraps a raw SQLiteDatabase in a Database, creates and drops the four tables, and hands out a
 * DaoSession bound to that wrapper. DatabaseHelper plugs this into SQLiteOpenHelper at
 * SCHEMA_VERSION. A new database gets all tables in onCreate. Any version change goes to
 * onUpgrade, which drops every table and recreates it empty, so saved artwork and reward rows do
 * not survive it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DaoSession;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

/**
 * The schema: creates the tables and opens sessions on the database (getDatabase() gives it).
 */
public class DaoMaster {
    /**
     * Given to SQLiteOpenHelper, so raising it makes an existing database go through onUpgrade,
     * which wipes all four tables.
     */
    public static final int SCHEMA_VERSION = 1;

    private final Database db;

    public DaoMaster(SQLiteDatabase db) {
        // Wrapped once, so getDatabase and every newSession share this single wrapper.
        this.db = new Database(db);
    }

    public Database getDatabase() {
        return db;
    }

    public DaoSession newSession() {
        return new DaoSession(db);
    }

    /**
     * None of the shown schemas refer to another table, so the creation order has no effect. A new
     * table must be added both here and in dropAllTables to take part in upgrades.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ArtworkPropertyDao.createTable(db, ifNotExists);
        DiyRewardDao.createTable(db, ifNotExists);
        LevelRewardDao.createTable(db, ifNotExists);
        DailyRewardDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AbstractDao.dropTable(db, ArtworkPropertyDao.TABLENAME, ifExists);
        AbstractDao.dropTable(db, DiyRewardDao.TABLENAME, ifExists);
        AbstractDao.dropTable(db, LevelRewardDao.TABLENAME, ifExists);
        AbstractDao.dropTable(db, DailyRewardDao.TABLENAME, ifExists);
    }

    /** Creates the tables on a new database; on an upgrade, onUpgrade drops and creates them. */
    public abstract static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // A fresh database has none of these tables yet, so IF NOT EXISTS is not needed here.
            createAllTables(new Database(db), false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Rewraps the raw database so that a subclass overrides only the Database-typed
            // overload below.
            onUpgrade(new Database(db), oldVersion, newVersion);
        }

        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing on a table that is missing. Once everything is
            // dropped, the create can run without IF NOT EXISTS.
            dropAllTables(db, true);
            createAllTables(db, false);
        }
    }
}
