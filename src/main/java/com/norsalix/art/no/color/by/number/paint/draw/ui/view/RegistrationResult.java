package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Registration result
 *
 */
public enum RegistrationResult {


    /**
     * Successful registration result
     */
    SUCCESSFUL,
    /**
     * Reregister registration result
     */
    REREGISTER,
    /**
     * Cancelled registration result
     */
    CANCELLED,
    /**
     * Already selected registration result
     */
    ALREADY_SELECTED
}
