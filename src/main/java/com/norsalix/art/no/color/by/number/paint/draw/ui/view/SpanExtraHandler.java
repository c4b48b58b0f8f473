package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Extra handling an {@link ActionClickableSpan} may carry (the span keeps none).
 */
public interface SpanExtraHandler {
}
