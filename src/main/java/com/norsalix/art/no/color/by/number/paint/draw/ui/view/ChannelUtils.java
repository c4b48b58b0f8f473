/*
 * Cancels a receive channel after converting an optional failure cause into the
 * CancellationException that cancel accepts.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.ExceptionsKt;
import kotlinx.coroutines.channels.ReceiveChannel;

import java.util.concurrent.CancellationException;

public final class ChannelUtils {
    public static final void closeChannel(ReceiveChannel<?> channel, Throwable cause) {
        CancellationException exception;
        // A null cause cancels with no exception, and a CancellationException is passed through as
        // is. Any other throwable is wrapped with a message and kept as the cause.
        if (cause == null) {
            exception = null;
        } else if (cause instanceof CancellationException) {
            exception = (CancellationException) cause;
        } else {
            exception = ExceptionsKt.CancellationException("Channel was consumed, consumer had failed", cause);
        }
        channel.cancel(exception);
    }
}
