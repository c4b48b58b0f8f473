package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the errors with a message only; {@link CacheException} is one.
 */
public class GraphException extends RuntimeException {
    public GraphException(String message) {
        super(message);
    }
}
