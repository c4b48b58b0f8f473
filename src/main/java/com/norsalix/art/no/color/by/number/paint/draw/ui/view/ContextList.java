/*
 * Array list of context items that also keeps the Context it was built with, which callers can
 * read back.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import java.util.ArrayList;

public abstract class ContextList<T extends ContextItem> extends ArrayList<T> {
    public final Context context;

    public ContextList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }
}
