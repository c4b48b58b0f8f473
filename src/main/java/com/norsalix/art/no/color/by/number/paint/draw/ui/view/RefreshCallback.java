package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Told when a refresh of the purchases has run. */
public interface RefreshCallback {
    void onRefresh();
}
