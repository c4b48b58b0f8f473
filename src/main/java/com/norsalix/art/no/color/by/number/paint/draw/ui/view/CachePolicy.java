/*
 * Five named cache strategies; the enum itself attaches no behaviour to them.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public enum  CachePolicy {
    DEFAULT,
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE,
    IF_NONE_CACHE_REQUEST,
    FIRST_CACHE_THEN_REQUEST
}
