package com.norsalix.art.no.color.by.number.paint.draw.database;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.qi3;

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

    private qi3 condition(String operator, Object value) {
        return new qi3("T.\"" + columnName + "\"" + operator + "?", Collections.singletonList(value));
    }

    public qi3 eq(Object value) {
        return condition("=", value);
    }

    public qi3 gt(Object value) {
        return condition(">", value);
    }

    public qi3 in(Collection<?> values) {
        StringBuilder sql = new StringBuilder("T.\"").append(columnName).append("\" IN (");
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return new qi3(sql.append(')').toString(), new ArrayList<Object>(values));
    }

    public qi3 like(String pattern) {
        return condition(" LIKE ", pattern);
    }
}
