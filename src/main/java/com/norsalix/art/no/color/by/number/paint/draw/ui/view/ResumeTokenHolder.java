/*
 * Holds one shared kotlinx coroutines Symbol named RESUME_TOKEN, created once when the class
 * loads.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.internal.Symbol;

public final class ResumeTokenHolder {
    public static final Symbol resumeToken = new Symbol("RESUME_TOKEN");
}
