package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Checks the user key the billing records are kept under before the billing stack starts. */
public final class TimeoutValidator {
    private TimeoutValidator() {
    }

    public static void validate(TextValue value) {
        if (value == null || value.getValue() == null) {
            throw new IllegalArgumentException("user key");
        }
    }
}
