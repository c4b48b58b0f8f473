/*
 * SQL exception that can carry a cause. The two-argument constructor attaches the cause
 * afterwards, and a failure to attach it is logged rather than thrown.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.database.SQLException;

public class DatabaseCauseException extends SQLException {
    public DatabaseCauseException(String str) {
        super(str);
    }

    public DatabaseCauseException(String str, Throwable th) {
        super(str);
        setInitialCause(th);
    }

    /**
     * initCause throws if a cause is already set or if th is this exception; both exceptions are
     * then logged instead.
     */
    public void setInitialCause(Throwable th) {
        try {
            initCause(th);
        } catch (Throwable th2) {
            DatabaseLogger.error("Could not set initial cause", th2);
            DatabaseLogger.error("Initial cause is:", th);
        }
    }
}
