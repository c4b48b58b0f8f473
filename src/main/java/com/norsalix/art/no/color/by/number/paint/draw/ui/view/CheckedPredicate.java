package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A check that runs against the device and may fail with any throwable.
 */
public interface CheckedPredicate {
    boolean test() throws Throwable;
}
