package com.norsalix.art.no.color.by.number.paint.draw.database;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.WhereCondition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A column of a DAO's table, giving the conditions the queries use: eq = equal, gt = greater than,
 * in = one of a collection, like = matches a LIKE pattern.
 */
public class Property {
    public final String columnName;

    public Property(String columnName) {
        this.columnName = columnName;
    }

    private WhereCondition condition(String operator, Object value) {
        return new WhereCondition("T.\"" + columnName + "\"" + operator + "?", Collections.singletonList(value));
    }

    public WhereCondition eq(Object value) {
        return condition("=", value);
    }

    public WhereCondition gt(Object value) {
        return condition(">", value);
    }

    public WhereCondition in(Collection<?> values) {
        StringBuilder sql = new StringBuilder("T.\"").append(columnName).append("\" IN (");
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return new WhereCondition(sql.append(')').toString(), new ArrayList<Object>(values));
    }

    public WhereCondition like(String pattern) {
        return condition(" LIKE ", pattern);
    }
}
