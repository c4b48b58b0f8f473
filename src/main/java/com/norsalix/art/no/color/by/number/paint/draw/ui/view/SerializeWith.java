/*
 * Runtime-visible annotation on types or fields that names a class through value, together with a
 * nullSafe switch that defaults to true.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeWith {
    // Defaults to true when the annotation omits it.
    boolean nullSafe() default true;

    Class<?> value();
}
