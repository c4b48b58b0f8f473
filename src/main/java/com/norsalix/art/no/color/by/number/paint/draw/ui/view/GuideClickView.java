/*
 * Records where a touch went down on this view into the attached ColorActivity's pressX and
 * pressY, then leaves the event to normal View handling.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;

public class GuideClickView extends View {
    private ColorActivity activity;

    public GuideClickView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 0xFF keeps only the action code; 0 is ACTION_DOWN, so only a gesture's
        // first touch is recorded.
        if ((event.getAction() & 0xFF) == 0) {
            float x = event.getX();
            float y = event.getY();

            // Before setAty is called, positions are dropped.
            if (activity != null) {
                activity.pressX = x;
                activity.pressY = y;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAty(ColorActivity activity) {
        this.activity = activity;
    }
}
