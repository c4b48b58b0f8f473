package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.Collections;
import java.util.List;

/**
 * A WHERE condition of a DAO query: SQL text over the table alias T, with its values bound as
 * parameters.
 */
public class WhereCondition {
    public final String sql;
    public final List<Object> values;

    public WhereCondition(String sql, List<Object> values) {
        this.sql = sql;
        this.values = values;
    }

    /** A condition given as SQL text, taken as it is. */
    public static class StringCondition extends WhereCondition {
        public StringCondition(String sql) {
            super(sql, Collections.emptyList());
        }
    }
}
