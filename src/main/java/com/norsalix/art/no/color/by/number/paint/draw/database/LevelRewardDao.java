/*
 * Records which small levels had their gift claimed, one LongIntPair per row: count holds LEVEL
 * and timestamp holds the AUTOINCREMENT _id. updateKeyAfterInsert writes the id SQLite assigned
 * back into the entity, so after inserting level 3 with no timestamp, the pair's timestamp reads
 * back as that new row id.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LongIntPair;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

/**
 * The level reward table: the small levels whose gift was claimed (count is the level, timestamp
 * the row id).
 */
public class LevelRewardDao extends AbstractDao<LongIntPair, Long> {
    public static final String TABLENAME = "LEVEL_REWARD";

    public static class Properties {
        public static final Property Id = new Property("_id");
        public static final Property Level = new Property("LEVEL");
    }

    public LevelRewardDao(Database db) {
        super(db);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // LEVEL is NOT NULL but not unique, so one level can be recorded more than once unless the
        // caller checks first.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"LEVEL\" INTEGER NOT NULL);");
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
    protected LongIntPair readEntity(Cursor cursor) {
        return new LongIntPair(getLong(cursor, "_id"), getInt(cursor, "LEVEL"));
    }

    @Override
    protected ContentValues toValues(LongIntPair entity) {
        ContentValues values = new ContentValues();
        // If the timestamp is null, SQLite picks the next id. A set timestamp inserts, or under
        // insertOrReplace replaces, that exact id.
        values.put("_id", entity.getTimestamp());
        // LEVEL is NOT NULL, so a null count makes the insert fail and return -1.
        values.put("LEVEL", entity.getCount());
        return values;
    }

    @Override
    protected void updateKeyAfterInsert(LongIntPair entity, long rowId) {
        // rowId equals _id here, so the entity now matches the row it was saved as.
        entity.setTimestamp(rowId);
    }
}
