/*
 * An ad exception that carries a retry-after value, with a default message when only that value is
 * given.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class ThrottledException extends AdException {
    public final long retryAfter;

    public ThrottledException(long j) {
        this("Fetch was throttled.", j);
    }

    public ThrottledException(String str, long j) {
        super(str);
        this.retryAfter = j;
    }
}
