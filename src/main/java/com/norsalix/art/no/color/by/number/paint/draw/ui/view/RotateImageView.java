/*
 * Turns an image around its centre at an even speed, one full turn per 5000 ms, from startAnim
 * until stopAnim or until the view leaves its window.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that turns round its centre, one turn every few seconds, between start and stop. */
public class RotateImageView extends AppCompatImageView {
    private static final long TURN_MS = 5000L;
    private ObjectAnimator animator;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnim() {
        // The animator is made once and reused, and calling startAnim while it runs changes
        // nothing.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(TURN_MS);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Linear timing keeps the speed at 72 degrees per second across repeats, and 360 looks
            // like 0, so the turn never visibly jumps.
            animator.setInterpolator(new LinearInterpolator());
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
        }
        // Resets to upright even if no animation ran, so a cancel mid-turn leaves no tilt.
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }
}
