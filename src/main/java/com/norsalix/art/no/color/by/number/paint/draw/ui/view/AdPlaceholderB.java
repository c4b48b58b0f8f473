/*
 * Empty final class with no fields, methods or constructors declared.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class AdPlaceholderB {
}
