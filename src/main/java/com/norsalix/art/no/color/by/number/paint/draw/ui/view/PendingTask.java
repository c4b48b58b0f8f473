package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Work the update check waits for before showing its dialog; none is pending in this app.
 */
public interface PendingTask {
}
