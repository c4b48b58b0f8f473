package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * An action that holds back the update check on resume; none is pending in this app.
 */
public interface PendingAction {
}
