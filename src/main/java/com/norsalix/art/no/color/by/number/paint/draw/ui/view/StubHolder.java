package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Base of the placeholder holders; {@link BaseStubHolder} extends it.
 */
public class StubHolder {
}
