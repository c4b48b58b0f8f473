/*
 * Subclass of StubHolder that declares nothing of its own.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public class BaseStubHolder extends StubHolder {
}
