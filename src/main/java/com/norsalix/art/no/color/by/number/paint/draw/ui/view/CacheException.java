/*
 * A GraphException subtype that only passes its message up.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class CacheException extends GraphException {
    public CacheException(String str) {
        super(str);
    }
}
