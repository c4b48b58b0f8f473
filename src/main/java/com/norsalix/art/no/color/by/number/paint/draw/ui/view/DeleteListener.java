package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Answer of a confirm dialog. The delete dialog reports a confirmation as onDelete and the
 * permission dialog as onAllow / onDeny; they are the same answers as onConfirm / onCancel.
 */
public interface DeleteListener {
    void onConfirm();

    void onCancel();

    default void onDelete() {
        onConfirm();
    }

    default void onAllow() {
        onConfirm();
    }

    default void onDeny() {
        onCancel();
    }
}
