package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Told when a dialog has closed. */
public interface DismissListener {
    void onDismiss();
}
