package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Why an ad could not be loaded or shown.
 */
public class AdError2 {
    private final int code;
    private final String message;

    public AdError2(int code, String domain, String message) {
        this.code = code;
        this.message = message;
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
