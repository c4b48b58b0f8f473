package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.concurrent.CancellationException;

/**
 * Creates a cancellation exception with a given [message] and [cause].
 */
public final class CancellationExceptionsKt {
    public static final CancellationException createCancellationException(final String message, final Throwable cause) {
        CancellationException ex = new CancellationException(message);
        ex.initCause(cause);
        return ex;
    }
}
