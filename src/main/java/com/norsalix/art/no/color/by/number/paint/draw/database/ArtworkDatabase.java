/*
 * Static access layer over a DAO-based SQLite store for artwork progress and rewards. initDatabase
 * opens the database and sets the four DAO fields, and every other method goes through those
 * fields, so it must run first. loadRewardState then makes sure the reward tables exist and copies
 * saved level rewards and daily rewards into the in-memory list and map that callers read. Artwork
 * queries share two filters: a row is finished when TOTAL_STEP is above zero and CURRENT_STEP has
 * reached it, and user-created artworks are told apart by "create" in a path column.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CountLabel;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyReward;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DaoSession;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.LongIntPair;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.WhereCondition;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArtworkDatabase {
  /**
   * Kept so loadRewardState can reach the underlying Database to create tables.
   */
  public static DaoMaster daoMaster;
  public static ArtworkPropertyDao artworkDao;
  public static DiyRewardDao diyRewardDao;
  public static LevelRewardDao levelRewardDao;
  public static DailyRewardDao dailyRewardDao;

  /**
   * Level ids already rewarded. loadRewardState fills it from the level reward table and
   * addLevelReward appends to it; contains makes each lookup linear in its size.
   */
  public static final List<Integer> rewardedLevelIds = new ArrayList<>();
  /**
   * Daily rewards keyed by getPath(). A later row with the same path replaces the earlier one when
   * loading.
   */
  public static Map<String, DailyReward> dailyRewards = new HashMap<>();

  public static void initDatabase(Context context) {
    // getWritableDatabase opens the named database file, creating it when absent.
    SQLiteDatabase db =
        new DatabaseOpenHelper(context, "com.norsalix.art.no.color.by.number.paint.draw.db", null)
            .getWritableDatabase();
    daoMaster = new DaoMaster(db);
    // All four DAOs come from one session built on the same database.
    DaoSession session = daoMaster.newSession();
    artworkDao = session.getArtworkPropertyDao();
    diyRewardDao = session.getDiyRewardDao();
    levelRewardDao = session.getLevelRewardDao();
    dailyRewardDao = session.getDailyRewardDao();
  }

  public static PictureEntry loadArtwork(String path) {
    // Primary-key lookup, with the image path as key.
    return artworkDao.load(path);
  }

  public static void saveArtwork(PictureEntry entity) {
    // Replaces any row with the same key, so saving progress again updates the one row.
    artworkDao.insertOrReplace(entity);
  }

  public static boolean hasCompletedPath(String path) {
    // True only for a row with this exact path, a positive total, and a current step at or past
    // it. For example, 40 of 40 counts, 39 of 40 does not, and a total of 0 never counts.
    return artworkDao.queryBuilder().where(ArtworkPropertyDao.Properties.ImgPath.eq(path))
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .count() > 0;
  }

  public static boolean hasDiyPath(String path) {
    // Any stored row with this path makes it true.
    return diyRewardDao.queryBuilder().where(DiyRewardDao.Properties.Path.eq(path)).count() >= 1;
  }

  public static void addDiyPath(String path) {
    // The path goes into the label field of a CountLabel row in the DIY reward table, which
    // hasDiyPath then queries.
    CountLabel label = new CountLabel();
    label.label = path;
    diyRewardDao.insertOrReplace(label);
  }

  public static boolean isLevelRewarded(Integer level) {
    // Reads only the in-memory list, so it matches the database only after loadRewardState has
    // run.
    return rewardedLevelIds.contains(level);
  }

  public static void addLevelReward(Integer level) {
    if (isLevelRewarded(level)) {
      return;
    }
    rewardedLevelIds.add(level);
    // The list changes at once so an immediate isLevelRewarded sees the level, while the insert
    // runs on a new thread so the caller does not wait for the write.
    new Thread(() -> saveLevelReward(level)).start();
  }

  public static void saveLevelReward(Integer level) {
    // The count field carries the level id, the value loadRewardState reads back through getCount.
    LongIntPair levelReward = new LongIntPair();
    levelReward.setCount(level);
    levelRewardDao.insert(levelReward);
  }

  public static void saveDailyReward(DailyReward reward) {
    dailyRewardDao.insertOrReplace(reward);
  }

  public static void loadRewardState() {
    Database db = daoMaster.getDatabase();
    // Makes sure the three reward tables exist before the loads below read them.
    DiyRewardDao.createTable(db, true);
    LevelRewardDao.createTable(db, true);
    DailyRewardDao.createTable(db, true);
    List<LongIntPair> rewards = levelRewardDao.loadAll();
    if (rewards != null) {
      for (LongIntPair reward : rewards) {
        rewardedLevelIds.add(reward.getCount());
      }
    }
    // Unlike the level rewards above, this loop uses the returned list without a null check.
    for (DailyReward dailyReward : dailyRewardDao.loadAll()) {
      dailyRewards.put(dailyReward.getPath(), dailyReward);
    }
  }

  /**
   * Artworks with at least one step painted, finished or not, leaving out rows whose original file
   * path contains "create", newest CreatedTime first.
   */
  public static List<PictureEntry> listStartedArtworks() {
    return artworkDao.queryBuilder().where(ArtworkPropertyDao.Properties.CurrentStep.gt(0))
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition(
            "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\""))
        .orderDesc(ArtworkPropertyDao.Properties.CreatedTime)
        .list();
  }

  /**
   * Finished non-created artworks, newest first; countCompletedArtworks applies the same filter.
   */
  public static List<PictureEntry> listCompletedArtworks() {
    return artworkDao.queryBuilder().where(new WhereCondition.StringCondition(
        "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\"")).where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .orderDesc(ArtworkPropertyDao.Properties.CreatedTime)
        .list();
  }

  public static long countCompletedArtworks() {
    return artworkDao.queryBuilder().where(new WhereCondition.StringCondition(
        "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\"")).where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .count();
  }

  /**
   * Counts finished rows among the given image paths; a path with no row adds nothing.
   */
  public static long countCompletedPaths(List<String> paths) {
    return artworkDao.queryBuilder().where(ArtworkPropertyDao.Properties.ImgPath.in(paths))
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .count();
  }

  /**
   * Same conditions as countCompletedArtworks in another order. ArtworkActivity shows this number.
   */
  public static long countFinishedArtworks() {
    return artworkDao.queryBuilder()
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .where(new WhereCondition.StringCondition(
            "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\""))
        .count();
  }

  public static List<PictureEntry> listCompletedCreatedArtworks() {
    // Picks created artworks by image path, not by the original file path column that the other
    // lists test.
    return artworkDao.queryBuilder()
        .where(ArtworkPropertyDao.Properties.ImgPath.like("%create%"))
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" >= T.\"TOTAL_STEP\""))
        .orderDesc(ArtworkPropertyDao.Properties.CreatedTime)
        .list();
  }

  /**
   * Unfinished means a positive total with the current step below it, so 0 of 50 counts here even
   * though listStartedArtworks leaves it out.
   */
  public static long countUnfinishedArtworks() {
    return artworkDao.queryBuilder().where(new WhereCondition.StringCondition(
        "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\"")).where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" < T.\"TOTAL_STEP\""))
        .count();
  }

  public static List<PictureEntry> listUnfinishedArtworks() {
    return artworkDao.queryBuilder().where(new WhereCondition.StringCondition(
        "T.\"ORIGINAL_FILE_PATH\" NOT LIKE \"%create%\"")).where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" < T.\"TOTAL_STEP\""))
        .orderDesc(ArtworkPropertyDao.Properties.CreatedTime)
        .list();
  }

  public static List<PictureEntry> listUnfinishedCreatedArtworks() {
    return artworkDao.queryBuilder()
        .where(ArtworkPropertyDao.Properties.ImgPath.like("%create%"))
        .where(ArtworkPropertyDao.Properties.TotalStep.gt(0))
        .where(new WhereCondition.StringCondition("T.\"CURRENT_STEP\" < T.\"TOTAL_STEP\""))
        .orderDesc(ArtworkPropertyDao.Properties.CreatedTime)
        .list();
  }

  public static void deleteArtwork(String path) {
    // Deletes by primary key, the image path.
    artworkDao.deleteByKey(path);
  }
}
