package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Told when the VIP state changes. */
public interface ChangeListener<T> {
    void onVipChanged(T value);
}
