/*
 * Marker for method parameters that is kept at run time. It carries an encoding name, "binary" by
 * default, and a free-form value that can be read through reflection.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface BinaryEncoded {

    String encoding() default "binary";

    String value() default "";
}
