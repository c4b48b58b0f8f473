/*
 * Unchecked exception the program can throw, either bare or with a message.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }

    public AppRuntimeException(String message) {
        super(message);
    }
}
