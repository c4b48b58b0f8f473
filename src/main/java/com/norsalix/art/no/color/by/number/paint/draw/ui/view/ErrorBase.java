package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the errors raised while the components are wired together.
 */
public class ErrorBase extends RuntimeException {
    public ErrorBase(String message) {
        super(message);
    }
}
