/*
 * Builds a SELECT for one DAO's table from accumulated WHERE conditions and descending order
 * columns. Each call to where or orderDesc appends to the same builder and returns it, so calls
 * chain. list runs the SQL through dao.db.rawQuery and passes every row through dao.loadCurrent,
 * so rows whose key is already in the DAO's identity scope return the existing object. count runs
 * the same WHERE under COUNT(*).
 */
package com.norsalix.art.no.color.by.number.paint.draw.database;

import android.database.Cursor;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one DAO's table (alias T): where adds a WHERE condition, orderDesc orders by a
 * column descending, list lists the rows and count counts them.
 */
public class QueryBuilder<T> {
    private final AbstractDao<T, ?> dao;
    private final List<WhereCondition> conditions = new ArrayList<>();
    private final List<Property> orderDesc = new ArrayList<>();

    QueryBuilder(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public QueryBuilder<T> where(WhereCondition condition) {
        conditions.add(condition);
        return this;
    }

    public QueryBuilder<T> orderDesc(Property property) {
        orderDesc.add(property);
        return this;
    }

    public List<T> list() {
        // The table is aliased T because Property writes its conditions as T."COLUMN".
        StringBuilder sql = new StringBuilder("SELECT T.* FROM \"").append(dao.getTablename()).append("\" T");
        List<String> args = appendWhere(sql);
        for (int i = 0; i < orderDesc.size(); i++) {
            // The columns sort in the order they were added. For example,
            // orderDesc(A).orderDesc(B) gives ORDER BY T."A" DESC,T."B" DESC, with B breaking ties
            // in A.
            sql.append(i == 0 ? " ORDER BY " : ",").append("T.\"").append(orderDesc.get(i).columnName).append("\" DESC");
        }
        List<T> list = new ArrayList<>();
        // try-with-resources closes the cursor even when loadCurrent throws partway through the
        // rows.
        try (Cursor cursor = dao.db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                // For a key already in scope, loadCurrent returns the cached object without
                // rereading the row's columns into it.
                list.add(dao.loadCurrent(cursor));
            }
        }
        return list;
    }

    public long count() {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM \"").append(dao.getTablename()).append("\" T");
        List<String> args = appendWhere(sql);
        try (Cursor cursor = dao.db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            // COUNT(*) returns one row. The fallback to 0 covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    private List<String> appendWhere(StringBuilder sql) {
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            WhereCondition condition = conditions.get(i);
            // Each condition is wrapped in its own parentheses and joined with AND. For example,
            // two conditions give WHERE (a) AND (b).
            sql.append(i == 0 ? " WHERE (" : " AND (").append(condition.sql).append(')');
            for (Object value : condition.values) {
                // Every bound value becomes a String, as rawQuery takes only strings. Comparisons
                // such as gt(5), bound as "5", then depend on SQLite converting text to the
                // column's INTEGER affinity.
                args.add(String.valueOf(value));
            }
        }
        return args;
    }
}
