package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Marks the screens on whose return to the foreground the purchases are refreshed. */
public interface LifecycleListener {
}
