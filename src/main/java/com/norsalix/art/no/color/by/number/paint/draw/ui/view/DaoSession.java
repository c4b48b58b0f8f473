/*
 * Builds the four DAOs once over a shared Database, so every caller of one session works through
 * the same DAO instances and the same database object. The getters return those instances and
 * create nothing new.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkPropertyDao;
import com.norsalix.art.no.color.by.number.paint.draw.database.DailyRewardDao;
import com.norsalix.art.no.color.by.number.paint.draw.database.DiyRewardDao;
import com.norsalix.art.no.color.by.number.paint.draw.database.LevelRewardDao;

/**
 * The DAOs of one database.
 */
public class DaoSession {
    private final ArtworkPropertyDao artworkPropertyDao;
    private final DiyRewardDao diyRewardDao;
    private final LevelRewardDao levelRewardDao;
    private final DailyRewardDao dailyRewardDao;

    /**
     * Every DAO is built here, at once, over the same db object.
     */
    public DaoSession(Database db) {
        artworkPropertyDao = new ArtworkPropertyDao(db);
        diyRewardDao = new DiyRewardDao(db);
        levelRewardDao = new LevelRewardDao(db);
        dailyRewardDao = new DailyRewardDao(db);
    }

    public ArtworkPropertyDao getArtworkPropertyDao() {
        return artworkPropertyDao;
    }

    public DiyRewardDao getDiyRewardDao() {
        return diyRewardDao;
    }

    public LevelRewardDao getLevelRewardDao() {
        return levelRewardDao;
    }

    public DailyRewardDao getDailyRewardDao() {
        return dailyRewardDao;
    }
}
