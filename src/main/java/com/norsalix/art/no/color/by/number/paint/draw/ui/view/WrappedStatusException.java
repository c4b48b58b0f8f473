/*
 * Unchecked exception that carries an i30 value and uses that value's toString as its localized
 * message.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class WrappedStatusException extends RuntimeException {

    /**
     * Transient, so it is skipped when the exception is serialized.
     */
    public final transient i30 status;

    /**
     * Skips capturing a stack and sets an empty trace instead, which makes the exception cheap to
     * create.
     */
    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    public WrappedStatusException(i30 status) {
        this.status = status;
    }

    @Override
    public String getLocalizedMessage() {
        i30 status = this.status;
        return status.toString();
    }
}
