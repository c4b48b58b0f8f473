package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Hears a click on an {@link ActionClickableSpan}: its text, its link and the data it carries.
 */
public interface SpanClickListener {
    void onSpanClick(CharSequence text, LinkInfo linkInfo, Object data);
}
