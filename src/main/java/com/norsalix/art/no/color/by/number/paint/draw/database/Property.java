package com.norsalix.art.no.color.by.number.paint.draw.database;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.qi3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A column of a DAO's table, giving the conditions the queries use: a = equal, b = greater than,
 * c = in, e = like.
 */
public class Property {
    public final String columnName;

    public Property(String columnName) {
        this.columnName = columnName;
    }

    private qi3 condition(String operator, Object value) {
        return new qi3("T.\"" + columnName + "\"" + operator + "?", Collections.singletonList(value));
    }

    public qi3 a(Object value) {
        return condition("=", value);
    }

    public qi3 b(Object value) {
        return condition(">", value);
    }

    public qi3 c(Collection<?> values) {
        StringBuilder sql = new StringBuilder("T.\"").append(columnName).append("\" IN (");
        for (int i = 0; i < values.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        return new qi3(sql.append(')').toString(), new ArrayList<Object>(values));
    }

    public qi3 e(String pattern) {
        return condition(" LIKE ", pattern);
    }
}
