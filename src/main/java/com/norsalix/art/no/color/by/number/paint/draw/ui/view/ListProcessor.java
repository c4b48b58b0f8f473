/*
 * Callback interface that processes list items through the ListIterator passed to it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.ListIterator;

public interface ListProcessor {
    void process(ListIterator<ListItem> listIterator);
}
