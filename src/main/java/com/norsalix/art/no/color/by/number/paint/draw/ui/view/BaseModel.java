/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public abstract class BaseModel {}
