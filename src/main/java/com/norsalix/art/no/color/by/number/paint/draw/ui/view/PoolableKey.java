package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * A key of {@link GroupedLinkedMap} that goes back to its pool once the map no longer needs it.
 */
public interface PoolableKey {
    void release();
}
