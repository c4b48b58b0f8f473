/*
 * Applies a "done/total" header text and its activated state to a TextView. RecyclerDailyAdapter
 * builds the values on a background executor and posts this task to the main looper, so the view
 * is changed on the UI thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.widget.TextView;

public class HeaderCountUpdater implements Runnable {
    public final RecyclerDailyAdapter adapter;
    public final TextView view;
    public final String text;
    public final boolean activated;
    
    @Override
    public void run() {
        try {
            view.setText(text);
            view.setActivated(activated);
        } catch (Exception localException) {
        }
    }
    
    
    public HeaderCountUpdater(RecyclerDailyAdapter adapter, TextView tvCount, String mText, boolean activated) {
        this.adapter = adapter;
        view = tvCount;
        text = mText;
        this.activated = activated;
    }
}
