package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Marks an activity on whose resume the purchases are refreshed (ActivityLifecycleTracker).
 */
public interface LifecycleListener {
}
