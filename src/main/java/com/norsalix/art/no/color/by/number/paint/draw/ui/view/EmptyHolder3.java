/*
 * A final class with no fields, constructors or methods declared.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class EmptyHolder3 {}
