package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * The link an {@link ActionClickableSpan} stands for, handed to its {@link SpanClickListener}.
 */
public class LinkInfo {
}
