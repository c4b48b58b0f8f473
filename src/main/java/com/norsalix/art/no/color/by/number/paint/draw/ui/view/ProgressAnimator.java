/*
 * Runs a ValueAnimator from 0 to 1 and forwards its start, per-frame progress and end to a
 * ProgressCallback. The class registers itself as both listeners in the constructor, so start and
 * cancel are all a caller needs. The callback starts as a do-nothing object, so events before
 * setCallback are silently dropped.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class ProgressAnimator implements ProgressAnimation, ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;

    public ProgressCallback callback = new ProgressCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(float progress) {

        }

        @Override
        public void onEnd() {

        }
    };

    public ProgressAnimator(Interpolator interpolator) {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addListener(this);
        animator.addUpdateListener(this);
        animator.setInterpolator(interpolator);
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        callback.onStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        callback.onEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel is reported to the callback as an end as well.
        callback.onEnd();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Passes the interpolated fraction, which lies between 0 and 1 for this animator.
        callback.onProgress(animation.getAnimatedFraction());
    }

    @Override
    public void start(long duration) {
        // A negative duration falls back to 150 ms: start(-1) runs for 150 ms, while start(0)
        // finishes at once.
        if (duration >= 0) {
            animator.setDuration(duration);
        } else {
            animator.setDuration(150L);
        }
        animator.start();
    }

    @Override
    public void setCallback(ProgressCallback callback) {
        // A null argument is ignored, which keeps the field from ever becoming null.
        if (callback != null) {
            this.callback = callback;
        }
    }
}
