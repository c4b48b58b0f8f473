package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for buttons: the view shrinks a little while pressed and springs back on release
 * or cancel. It never consumes the event, so the view's click listener still runs. A view that is
 * not clickable gets no release events, so it is left as it is.
 */
public class TouchFeedbackListener implements View.OnTouchListener {
    static final float PRESSED_SCALE = 0.9f;
    static final long DURATION_MS = 100L;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!v.isClickable()) {
                    break;
                }
                v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(DURATION_MS).start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
                break;
            default:
                break;
        }
        return false;
    }
}
