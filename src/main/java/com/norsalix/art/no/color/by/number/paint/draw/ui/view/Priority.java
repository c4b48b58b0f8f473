/*
 * Four priority levels in declaration order, from IMMEDIATE to LOW.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public enum Priority {

    IMMEDIATE,

    HIGH,

    NORMAL,

    LOW
}
