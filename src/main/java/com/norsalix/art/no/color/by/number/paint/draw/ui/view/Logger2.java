/*
 * Logging methods that each take one message string; the levels or sinks the names imply are left
 * to implementations.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The billing code's log. */
public interface Logger2 {
    void d(String message);

    void e(String message);

    void log(String message);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void logWarn(String message);

    void logDebug(String message);

    void logInfo(String message);

    void error(String message);
}
