package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Why no native ad could be loaded.
 */
public class AdLoadError {
    private final int code;
    private final String message;

    public AdLoadError(int code, String message) {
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
