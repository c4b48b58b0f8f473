/*
 * Records which DIY pictures already paid out their reward, one CountLabel per row: count holds
 * the AUTOINCREMENT _id and label the picture path. After an insert, updateKeyAfterInsert copies
 * the new row id into the entity, so the object handed to insert carries its own key afterwards.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CountLabel;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

/**
 * The DIY reward table: the paths of DIY pictures whose reward was given (count is the row id).
 */
public class DiyRewardDao extends AbstractDao<CountLabel, Integer> {
    public static final String TABLENAME = "DIY_REWARD";

    public static class Properties {
        public static final Property Id = new Property("_id");
        public static final Property Path = new Property("PATH");
    }

    public DiyRewardDao(Database db) {
        super(db);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // PATH is neither unique nor indexed, so the same path can be stored twice unless the
        // caller checks first.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"PATH\" TEXT);");
    }

    @Override
    public String getTablename() {
        return TABLENAME;
    }

    @Override
    protected Property getPkProperty() {
        return Properties.Id;
    }

    @Override
    protected CountLabel readEntity(Cursor cursor) {
        return new CountLabel(getInt(cursor, "_id"), getString(cursor, "PATH"));
    }

    @Override
    protected ContentValues toValues(CountLabel entity) {
        ContentValues values = new ContentValues();
        // If count is null, SQLite gives the NULL INTEGER PRIMARY KEY the next AUTOINCREMENT id. A
        // set count targets that exact id, and insertOrReplace replaces it.
        values.put("_id", entity.count);
        values.put("PATH", entity.label);
        return values;
    }

    @Override
    protected void updateKeyAfterInsert(CountLabel entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the returned rowId is the _id itself. The cast to int
        // keeps only the low 32 bits of ids beyond the int range.
        entity.count = (int) rowId;
    }
}
