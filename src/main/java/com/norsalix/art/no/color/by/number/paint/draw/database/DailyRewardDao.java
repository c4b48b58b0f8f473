/*
 * Maps DailyReward objects to rows of DAILY_REWARD, one row per daily picture path with up to two
 * reward picture paths. readEntity and toValues mirror each other column for column, and
 * AbstractDao runs the SQL and keeps the identity scope keyed by the path.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

/**
 * The daily reward table: for a daily picture's path, the two reward pictures its sign-in gave.
 */
public class DailyRewardDao extends AbstractDao<DailyReward, String> {
    public static final String TABLENAME = "DAILY_REWARD";

    public static class Properties {
        public static final Property Path = new Property("PATH");
    }

    public DailyRewardDao(Database db) {
        super(db);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // PATH is the primary key, so there is at most one reward row per daily picture.
        // insertOrReplace overwrites it, while a plain insert with a path already present aborts.
        // Both reward columns accept NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"PATH\" TEXT PRIMARY KEY NOT NULL,"
                + "\"REWARD_PATH1\" TEXT,"
                + "\"REWARD_PATH2\" TEXT);");
    }

    @Override
    public String getTablename() {
        return TABLENAME;
    }

    @Override
    protected Property getPkProperty() {
        return Properties.Path;
    }

    @Override
    protected DailyReward readEntity(Cursor cursor) {
        DailyReward reward = new DailyReward();
        // The key is read through setFilePath but written from getPath, so a row round-trips only
        // while those two refer to the same value.
        reward.setFilePath(getString(cursor, "PATH"));
        reward.setRewardPath1(getString(cursor, "REWARD_PATH1"));
        reward.setRewardPath2(getString(cursor, "REWARD_PATH2"));
        return reward;
    }

    @Override
    protected ContentValues toValues(DailyReward entity) {
        ContentValues values = new ContentValues();
        // A null path breaks the NOT NULL key, and the insert returns -1 without touching the
        // identity scope.
        values.put("PATH", entity.getPath());
        values.put("REWARD_PATH1", entity.getRewardPath1());
        values.put("REWARD_PATH2", entity.getRewardPath2());
        return values;
    }
}
