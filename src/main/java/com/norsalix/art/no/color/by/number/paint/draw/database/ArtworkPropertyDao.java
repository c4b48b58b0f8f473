/*
 * Stores one PictureEntry per picture path in ARTWORK_ENTITY, leaving SQL, key lookup and the
 * identity scope to AbstractDao. createTable declares the columns. readEntity builds a
 * PictureEntry from a cursor row, and toValues turns one back into ContentValues. Both use the
 * same pairing of columns to constructor positions and getters, so a saved row reads back into the
 * same fields. The picture's ImageBean is stored as JSON in IMAGE, and IMAGE_DAILY decides whether
 * it comes back as a DailyEntity.
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

/**
 * The artwork table: one row per picture file path with its colouring progress. The picture's
 * ImageBean is kept as JSON, with a flag for a daily picture.
 */
public class ArtworkPropertyDao extends AbstractDao<PictureEntry, String> {
    public static final String TABLENAME = "ARTWORK_ENTITY";

    /**
     * Only these four columns are exposed as Property objects for queries and ordering; the other
     * columns are read and written by their literal names below.
     */
    public static class Properties {
        public static final Property ImgPath = new Property("ORIGINAL_FILE_PATH");
        public static final Property CurrentStep = new Property("CURRENT_STEP");
        public static final Property TotalStep = new Property("TOTAL_STEP");
        public static final Property CreatedTime = new Property("CREATED_TIME");
    }

    public ArtworkPropertyDao(Database db) {
        super(db);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on a database that already has the table,
        // instead of failing. ORIGINAL_FILE_PATH is the primary key, so insertOrReplace with a
        // path already stored replaces that row, while a plain insert aborts.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"ORIGINAL_FILE_PATH\" TEXT PRIMARY KEY NOT NULL,"
                + "\"CLICK_SQUARE_JSON\" TEXT,"
                + "\"COLOR_MAP_JSON\" TEXT,"
                + "\"THUMBNAIL_PATH\" TEXT,"
                + "\"CURRENT_STEP\" INTEGER,"
                + "\"TOTAL_STEP\" INTEGER,"
                + "\"CREATED_TIME\" INTEGER,"
                + "\"IMAGE\" TEXT,"
                + "\"IMAGE_DAILY\" INTEGER);");
    }

    @Override
    public String getTablename() {
        return TABLENAME;
    }

    @Override
    protected Property getPkProperty() {
        // load(path), deleteByKey(path) and the identity scope are all keyed by the picture's path
        // string.
        return Properties.ImgPath;
    }

    @Override
    protected PictureEntry readEntity(Cursor cursor) {
        ImageBean image = null;
        String imageJson = getString(cursor, "IMAGE");
        // A row without IMAGE yields a null image, and IMAGE_DAILY is only consulted when JSON is
        // present.
        if (imageJson != null) {
            image = new Gson().fromJson(imageJson, ImageBean.class);
            Integer daily = getInt(cursor, "IMAGE_DAILY");
            // Gson always builds a plain ImageBean, so a daily row is rebuilt as a DailyEntity by
            // copying id, expLevel and imageLevelBean, the three fields toValues writes. A NULL or
            // 0 flag keeps the plain bean.
            if (daily != null && daily == 1) {
                DailyEntity entity = new DailyEntity(image.id);
                entity.expLevel = image.expLevel;
                entity.imageLevelBean = image.imageLevelBean;
                image = entity;
            }
        }
        // Nullable Integer and Long values from getInt and getLong are handed to the constructor
        // as they are, in the same order toValues reads them back through its getters.
        return new PictureEntry(getString(cursor, "ORIGINAL_FILE_PATH"), getString(cursor, "CLICK_SQUARE_JSON"),
                getString(cursor, "COLOR_MAP_JSON"), getString(cursor, "THUMBNAIL_PATH"),
                getInt(cursor, "CURRENT_STEP"), getInt(cursor, "TOTAL_STEP"), getLong(cursor, "CREATED_TIME"), image);
    }

    @Override
    protected ContentValues toValues(PictureEntry entity) {
        ContentValues values = new ContentValues();
        // The key column is NOT NULL in the schema, so the entity's key must be set before it is
        // inserted.
        values.put("ORIGINAL_FILE_PATH", entity.getKey());
        values.put("CLICK_SQUARE_JSON", entity.getTitle());
        values.put("COLOR_MAP_JSON", entity.getSubtitle());
        values.put("THUMBNAIL_PATH", entity.getPath());
        // CURRENT_STEP is written from getWidth and TOTAL_STEP from getHeight. readEntity passes
        // these two columns back in the same constructor positions.
        values.put("CURRENT_STEP", entity.getWidth());
        values.put("TOTAL_STEP", entity.getHeight());
        values.put("CREATED_TIME", entity.getTimestamp());
        ImageBean image = entity.getImage();
        // Without an image, IMAGE and IMAGE_DAILY are not put at all. Under insertOrReplace,
        // SQLite deletes the old row and inserts a new one, so those columns become NULL rather
        // than keeping their old values.
        if (image != null) {
            // Only what identifies the picture is kept; a daily entry's month header is not.
            ImageBean plain = new ImageBean();
            plain.id = image.id;
            plain.expLevel = image.expLevel;
            plain.imageLevelBean = image.imageLevelBean;
            values.put("IMAGE", new Gson().toJson(plain));
            // Only a DailyEntity writes 1, and readEntity checks for exactly 1, so every other
            // bean reads back as a plain ImageBean.
            values.put("IMAGE_DAILY", image instanceof DailyEntity ? 1 : 0);
        }
        return values;
    }
}
