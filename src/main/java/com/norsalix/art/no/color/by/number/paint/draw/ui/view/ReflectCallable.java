/*
 * Interface for a callable element in the style of Kotlin reflection: its name, parameters, type
 * parameters, modifiers, visibility and a TreeNode return type, plus invoking it with positional
 * arguments through call or with a parameter map through callBy.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.reflect.KAnnotatedElement;
import kotlin.reflect.KVisibility;

import java.util.List;
import java.util.Map;

public interface ReflectCallable<R> extends KAnnotatedElement {
    List<Object> getTypeParameters();
    List<Object> getParameters();
    String getName();
    boolean isOpen();
    boolean isAbstract();
    boolean isSuspend();
    KVisibility getVisibility();
    boolean isFinal();
    R call(Object... args);
    R callBy(Map<Object, ? extends Object> map);
    TreeNode getReturnType();
}
