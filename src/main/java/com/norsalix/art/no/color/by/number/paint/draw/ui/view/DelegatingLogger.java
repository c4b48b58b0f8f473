/*
 * Forwards each Logger2 call unchanged to the logger given at construction, method for method, so
 * the behaviour is wholly that of the target. It adds no filtering or formatting.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** Hands every log line to another logger. */
public class DelegatingLogger implements Logger2 {
    private final Logger2 target;

    /**
     * target must not be null: every call dereferences it, so a null target throws
     * NullPointerException on the first log line rather than here.
     */
    public DelegatingLogger(Logger2 target) {
        this.target = target;
    }

    @Override
    public void d(String message) {
        target.d(message);
    }

    @Override
    public void e(String message) {
        target.e(message);
    }

    @Override
    public void log(String message) {
        target.log(message);
    }

    @Override
    public void debug(String message) {
        target.debug(message);
    }

    @Override
    public void info(String message) {
        target.info(message);
    }

    @Override
    public void warn(String message) {
        target.warn(message);
    }

    @Override
    public void logWarn(String message) {
        target.logWarn(message);
    }

    @Override
    public void logDebug(String message) {
        target.logDebug(message);
    }

    @Override
    public void logInfo(String message) {
        target.logInfo(message);
    }

    @Override
    public void error(String message) {
        target.error(message);
    }
}
