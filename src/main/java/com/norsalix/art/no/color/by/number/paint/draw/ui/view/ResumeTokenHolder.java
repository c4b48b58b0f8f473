package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class ResumeTokenHolder {
    /**
     * One shared instance, created when this class is first initialized.
     */
    public static final SymbolToken resumeToken = new SymbolToken("RESUME_TOKEN");
}
