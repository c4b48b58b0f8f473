/*
 * Strategy that turns a reflected Field into the name to use for it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.reflect.Field;

public interface FieldNameResolver {
    String resolveFieldName(Field field);
}
