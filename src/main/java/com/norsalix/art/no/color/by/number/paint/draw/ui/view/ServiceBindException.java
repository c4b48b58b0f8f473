/*
 * Unchecked exception with a fixed message about a failed service bind.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class ServiceBindException extends RuntimeException {
    public ServiceBindException() {
        super("Failed to bind to the service.");
    }
}
