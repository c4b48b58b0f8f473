package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Marks the app's own activities (BaseActivity and its screens). */
public interface ActivityHook {
}
