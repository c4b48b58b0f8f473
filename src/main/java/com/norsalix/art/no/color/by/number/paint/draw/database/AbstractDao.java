package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Database;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to one table by its entity: load loads by key, insertOrReplace inserts or replaces, insert
 * inserts, deleteByKey deletes by key, loadAll loads all rows and queryBuilder starts a query. One
 * entity object per key (identity scope): a row loaded again gives the object already handed out,
 * and an inserted or replaced entity takes its place.
 */
public abstract class AbstractDao<T, K> {
    final Database db;
    private final Map<String, T> identityScope = new ConcurrentHashMap<>();

    protected AbstractDao(Database db) {
        this.db = db;
    }

    public abstract String getTablename();

    public static void dropTable(Database db, String tablename, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + tablename + "\"");
    }

    protected abstract Property getPkProperty();

    protected abstract T readEntity(Cursor cursor);

    protected abstract ContentValues toValues(T entity);

    T loadCurrent(Cursor cursor) {
        String key = getString(cursor, getPkProperty().columnName);
        T entity = identityScope.get(key);
        if (entity == null) {
            entity = readEntity(cursor);
            identityScope.put(key, entity);
        }
        return entity;
    }

    /** Hands an autoincrement key back to the entity after an insert. */
    protected void updateKeyAfterInsert(T entity, long rowId) {
    }

    public T load(K key) {
        List<T> list = queryBuilder().where(getPkProperty().eq(key)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    public long insertOrReplace(T entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insert(T entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_ABORT);
    }

    private long insert(T entity, int conflict) {
        ContentValues values = toValues(entity);
        long rowId = db.getRawDatabase().insertWithOnConflict(getTablename(), null, values, conflict);
        if (rowId == -1) {
            return rowId;
        }
        updateKeyAfterInsert(entity, rowId);
        String key = values.getAsString(getPkProperty().columnName);
        identityScope.put(key != null ? key : String.valueOf(rowId), entity);
        return rowId;
    }

    public void deleteByKey(K key) {
        db.getRawDatabase().delete(getTablename(), "\"" + getPkProperty().columnName + "\"=?",
                new String[]{String.valueOf(key)});
        identityScope.remove(String.valueOf(key));
    }

    public List<T> loadAll() {
        return queryBuilder().list();
    }

    public QueryBuilder<T> queryBuilder() {
        return new QueryBuilder<>(this);
    }

    protected static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected static Integer getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    protected static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
