/*
 * Static helpers that build Android property animators on given views or progress bars and start
 * them at once. They mostly animate scale, rotation, alpha and translation, grouped in
 * AnimatorSets that play together or one after another. Each call makes fresh animators and keeps
 * no state between calls, and nothing here cancels an earlier animation on the same view. Many
 * helpers make the view VISIBLE when animation starts, and some hide it as INVISIBLE or GONE when
 * it ends. The update helpers are called from ValueAnimator update listeners and read the animated
 * Float each frame. Like any animator, these must be started on a thread with a Looper, normally
 * the main thread.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimations {

    /**
     * Scales, fades in and turns one view in a single set with no set-wide duration, so each child
     * runs for its own time: scale for rotateFadeEndTime, alpha for rotateEndTime and rotation for
     * rotateStartDelay. A one-element scaleXY or rotates array animates from the view's current
     * value to that element, as ObjectAnimator does with a single value.
     */
    public static void playRotateFadeIn(long rotateFadeEndTime, long rotateEndTime,
                                        long rotateStartDelay, final View view,
                                        float[] scaleXY, float[] rotates) {
        ObjectAnimator scaleX = new ObjectAnimator();
        scaleX.setTarget(view);
        scaleX.setPropertyName("scaleX");
        scaleX.setFloatValues(scaleXY);

        ObjectAnimator scaleY = new ObjectAnimator();
        scaleY.setTarget(view);
        scaleY.setPropertyName("scaleY");
        scaleY.setFloatValues(scaleXY);

        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(view);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(0, 1);
        alpha.setDuration(rotateEndTime);

        ObjectAnimator rotate = new ObjectAnimator();
        rotate.setTarget(view);
        rotate.setPropertyName("rotation");
        rotate.setFloatValues(rotates);
        // rotateStartDelay serves as the rotation's length, not its delay; e.g. rotateFadeEndTime
        // 1000 and rotateStartDelay 300 give a rotation from 700 ms to 1000 ms.
        rotate.setDuration(rotateStartDelay);
        // the rotation ends together with the whole set
        rotate.setStartDelay(rotateFadeEndTime - rotateStartDelay);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY, alpha, rotate);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });

        // Scale durations are set after the set is built but must stay before start(), since the
        // set imposes no duration and each child keeps its own.
        scaleX.setDuration(rotateFadeEndTime);
        scaleY.setDuration(rotateFadeEndTime);
        animatorSet.start();
    }

    /**
     * Runs five stages on viewStay one after another: a slide down with a fade-in, three scale
     * steps to scale1XY, scale2XY and scale3XY, then a scaleStayXY step for stayTime. Total time
     * is max(view1EndTime, view2EndTime) + long3EndTime + long4EndTime + long5EndTime + stayTime;
     * e.g. 300, 500, 200, 200, 200 and 1000 give 2100 ms.
     */
    public static void playSequenceAnimation(long view1EndTime, long view2EndTime,
                                             long long3EndTime,
                                             float[] scale1XY, long long4EndTime,
                                             float[] scale2XY, long long5EndTime,
                                             float[] scale3XY, long stayTime,
                                             float[] scaleStayXY, View viewStay) {
        ObjectAnimator view1 = new ObjectAnimator();
        view1.setTarget(viewStay);
        view1.setPropertyName("translationY");
        // Height is read now, so a view not yet laid out has height 0 and does not slide, only
        // fades.
        view1.setFloatValues(-viewStay.getHeight(), 0);
        view1.setInterpolator(new DecelerateInterpolator());
        view1.setDuration(view1EndTime);

//        play alpha
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(viewStay);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(0, 1);
        alpha.setDuration(view2EndTime);

        // The first stage lasts as long as the longer of the slide and the fade, since a
        // together-set ends when its last child ends.
        AnimatorSet view1AlphaAnimator = new AnimatorSet();
        view1AlphaAnimator.playTogether(view1, alpha);

        ObjectAnimator view2X = new ObjectAnimator();
        view2X.setTarget(viewStay);
        view2X.setPropertyName("scaleX");
        view2X.setFloatValues(scale1XY);

        ObjectAnimator view2Y = new ObjectAnimator();
        view2Y.setTarget(viewStay);
        view2Y.setPropertyName("scaleY");
        view2Y.setFloatValues(scale1XY);

        AnimatorSet view2AlphaAnimator = new AnimatorSet();
        view2AlphaAnimator.playTogether(view2X, view2Y);
        // setDuration on each inner set overrides the durations of both its scale animators.
        view2AlphaAnimator.setDuration(long3EndTime);

        ObjectAnimator view3X = new ObjectAnimator();
        view3X.setTarget(viewStay);
        view3X.setPropertyName("scaleX");
        view3X.setFloatValues(scale2XY);

        ObjectAnimator view3Y = new ObjectAnimator();
        view3Y.setTarget(viewStay);
        view3Y.setPropertyName("scaleY");
        view3Y.setFloatValues(scale2XY);

        AnimatorSet view3AlphaAnimator = new AnimatorSet();
        view3AlphaAnimator.playTogether(view3X, view3Y);
        view3AlphaAnimator.setDuration(long4EndTime);

        ObjectAnimator view4X = new ObjectAnimator();
        view4X.setTarget(viewStay);
        view4X.setPropertyName("scaleX");
        view4X.setFloatValues(scale3XY);

        ObjectAnimator view4Y = new ObjectAnimator();
        view4Y.setTarget(viewStay);
        view4Y.setPropertyName("scaleY");
        view4Y.setFloatValues(scale3XY);

        AnimatorSet view4AlphaAnimator = new AnimatorSet();
        view4AlphaAnimator.playTogether(view4X, view4Y);
        view4AlphaAnimator.setDuration(long5EndTime);

        ObjectAnimator view5X = new ObjectAnimator();
        view5X.setTarget(viewStay);
        view5X.setPropertyName("scaleX");
        view5X.setFloatValues(scaleStayXY);

        ObjectAnimator view5Y = new ObjectAnimator();
        view5Y.setTarget(viewStay);
        view5Y.setPropertyName("scaleY");
        view5Y.setFloatValues(scaleStayXY);

        AnimatorSet view5AlphaAnimator = new AnimatorSet();
        view5AlphaAnimator.playTogether(view5X, view5Y);
        view5AlphaAnimator.setDuration(stayTime);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(view1AlphaAnimator, view2AlphaAnimator, view3AlphaAnimator,
                view4AlphaAnimator, view5AlphaAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewStay.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Slides view1 from targetY to its resting place, easing out; e.g. targetY 200 starts it 200
     * px below and moves it up. It is made VISIBLE as the slide starts, so it may be hidden
     * beforehand.
     */
    public static void slideInView(long long1EndTime, final View view1, float targetY) {
        ObjectAnimator StartY = new ObjectAnimator();
        StartY.setTarget(view1);
        StartY.setPropertyName("translationY");
        StartY.setFloatValues(targetY, 0);

        StartY.setInterpolator(new DecelerateInterpolator());

        StartY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }
        });
        StartY.setDuration(long1EndTime);

        StartY.start();
    }

    /**
     * Fades view1 out while moving it from rest to targetY. Nothing hides it at the end, so it
     * stays VISIBLE with alpha 0 and its translation left at targetY.
     */
    public static void fadeOutAndSlide(long long1EndTime, final View view1, float targetY) {
        ObjectAnimator alpha = new ObjectAnimator();
        alpha.setTarget(view1);
        alpha.setPropertyName("alpha");
        alpha.setFloatValues(1, 0);

        ObjectAnimator translationY = new ObjectAnimator();
        translationY.setTarget(view1);
        translationY.setPropertyName("translationY");
        translationY.setFloatValues(0, targetY);

        AnimatorSet view1AlphaAnimator = new AnimatorSet();
        view1AlphaAnimator.playTogether(alpha, translationY);
        view1AlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }
        });
        view1AlphaAnimator.setDuration(long1EndTime);

        view1AlphaAnimator.start();
    }

    /**
     * Moves view1 down by its own height and moves view2 down from one height above into place.
     * Both run over long1EndTime set on the set, which overrides each child. Heights are read at
     * call time, so views with height 0 do not move.
     */
    public static void swapSlideViews(long long1EndTime, final View view1, View view2) {

        ObjectAnimator view1StartY = new ObjectAnimator();
        view1StartY.setTarget(view1);
        view1StartY.setPropertyName("translationY");
        view1StartY.setFloatValues(0, view1.getHeight());
        view1StartY.setInterpolator(new DecelerateInterpolator());

        view1StartY.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden only after the slide, and INVISIBLE rather than GONE, so view1 keeps its
                // layout space; onAnimationEnd also runs after a cancel.
                view1.setVisibility(View.INVISIBLE);
            }
        });

        ObjectAnimator view2StartY = new ObjectAnimator();
        view2StartY.setTarget(view2);
        view2StartY.setPropertyName("translationY");
        view2StartY.setFloatValues(-view2.getHeight(), 0);
        view2StartY.setInterpolator(new DecelerateInterpolator());

        view2StartY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view2.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet view2AlphaAnimator = new AnimatorSet();
        view2AlphaAnimator.playTogether(view1StartY, view2StartY);

        view2AlphaAnimator.setDuration(long1EndTime);
        view2AlphaAnimator.start();
    }

    /**
     * Scales both axes with the same values and leaves visibility alone, so a hidden view stays
     * hidden.
     */
    public static void scaleView(long long1EndTime, View view1, final float[] scale) {
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(scale);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setTarget(view1);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(scale);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleAnimatorSet.setDuration(long1EndTime);

        scaleAnimatorSet.start();
    }

    /**
     * Grows and fades view1 from nothing to full and back to nothing, then makes it GONE. The
     * three keyframes sit at fractions 0, 0.5 and 1, and the default accelerate-decelerate timing
     * is symmetric, so with long1EndTime 600 the peak comes at 300 ms.
     */
    public static void playPulseAnimation(long long1EndTime, final View view1) {
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(0, 1, 0);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setTarget(view1);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(0, 1, 0);

        ObjectAnimator alphaAnim = new ObjectAnimator();
        alphaAnim.setTarget(view1);
        alphaAnim.setPropertyName("alpha");
        alphaAnim.setFloatValues(0, 1, 0);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnim);
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view1.setVisibility(View.GONE);
            }
        });
        scaleAnimatorSet.setDuration(long1EndTime);
        scaleAnimatorSet.start();
    }

    /**
     * Moves view1 from zero translation to targetX and targetY with easing, while scaleXY and
     * alpha drive scale and opacity, all over long1EndTime. Translation starts at 0, so any
     * earlier offset jumps back to rest when the set starts; visibility is not touched.
     */
    public static void playSlideScaleFade(long long1EndTime, final View view1, float targetX, float targetY,
                                          float[] scaleXY, float[] alpha) {
        ObjectAnimator view2StartX = new ObjectAnimator();
        view2StartX.setTarget(view1);
        view2StartX.setPropertyName("translationX");
        view2StartX.setFloatValues(0, targetX);
        view2StartX.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator view2StartY = new ObjectAnimator();
        view2StartY.setTarget(view1);
        view2StartY.setPropertyName("translationY");
        view2StartY.setFloatValues(0, targetY);
        view2StartY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(scaleXY);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setTarget(view1);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(scaleXY);

        ObjectAnimator alphaAnimator = new ObjectAnimator();
        alphaAnimator.setTarget(view1);
        alphaAnimator.setPropertyName("alpha");
        alphaAnimator.setFloatValues(alpha);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(view2StartX, view2StartY, scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.setDuration(long1EndTime);
        animatorSet.start();
    }

    /**
     * Same scaling as scaleView, but it also makes view1 VISIBLE as the set starts.
     */
    public static void scaleViewVisible(long long1EndTime, final View view1, final float[] scale) {
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(scale);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setTarget(view1);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(scale);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }
        });

        scaleAnimatorSet.setDuration(long1EndTime);
        scaleAnimatorSet.start();
    }

    /**
     * Animates only scaleY, so the X scale keeps its current value; view1 is made VISIBLE at
     * start.
     */
    public static void scaleYView(long long1EndTime, final View view1, final float[] scale) {
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleY");
        scaleXAnimator.setFloatValues(scale);

        scaleXAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view1.setVisibility(View.VISIBLE);
            }
        });

        scaleXAnimator.setDuration(long1EndTime);
        scaleXAnimator.start();
    }

    /**
     * Scales both axes and rotates view1 at once over long1EndTime, without changing visibility.
     */
    public static void scaleAndRotate(long long1EndTime, final View view1, float[] scale, float[] rotate) {
        ObjectAnimator scaleXAnimator = new ObjectAnimator();
        scaleXAnimator.setTarget(view1);
        scaleXAnimator.setPropertyName("scaleX");
        scaleXAnimator.setFloatValues(scale);

        ObjectAnimator scaleYAnimator = new ObjectAnimator();
        scaleYAnimator.setTarget(view1);
        scaleYAnimator.setPropertyName("scaleY");
        scaleYAnimator.setFloatValues(scale);

        ObjectAnimator rotationAnimator = new ObjectAnimator();
        rotationAnimator.setTarget(view1);
        rotationAnimator.setPropertyName("rotation");
        rotationAnimator.setFloatValues(rotate);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, rotationAnimator);

        animatorSet.setDuration(long1EndTime);
        animatorSet.start();
    }

    /**
     * One animator drives the alpha of every view, so all fade in step from 0 to 1, and each is
     * made VISIBLE at start. With no views, the animator still runs for long1EndTime and changes
     * nothing.
     */
    public static void fadeInViews(long long1EndTime, final View... views) {
        ValueAnimator colorAnimator = new ValueAnimator();
        colorAnimator.setFloatValues(0, 1);
        colorAnimator.addUpdateListener(
                valueAnimator -> updateViewsAlpha(views, valueAnimator));

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                for (View v : views)
                    v.setVisibility(View.VISIBLE);
            }
        });

        colorAnimator.setDuration(long1EndTime);
        colorAnimator.start();
    }

    public static void updateViewsAlpha(final View[] views, ValueAnimator valueAnimator) {
        // The cast holds because every caller in this class creates the animator with
        // setFloatValues, so the animated value is a Float; int values would throw
        // ClassCastException.
        float progress =(float) valueAnimator.getAnimatedValue();

        for (View v : views){
            v.setAlpha(progress);
        }
    }

    /**
     * Fades every view from 1 to 0 together and makes them GONE when the animator ends; since
     * onAnimationEnd also runs after cancel, a cancelled fade still hides them.
     */
    public static void fadeOutViews(long long1EndTime, final View... views) {
        ValueAnimator colorAnimator = new ValueAnimator();
        colorAnimator.setFloatValues(1, 0);
        colorAnimator.addUpdateListener(
                valueAnimator -> updateViewsAlphaSecond(views, valueAnimator));

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (View v : views)
                    v.setVisibility(View.GONE);
            }
        });

        colorAnimator.setDuration(long1EndTime);
        colorAnimator.start();
    }

    /**
     * Same body as updateViewsAlpha; the direction of the fade comes from the animator's values,
     * not from this method.
     */
    public static void updateViewsAlphaSecond(final View[] views, ValueAnimator valueAnimator) {
        float progress =(float) valueAnimator.getAnimatedValue();

        for (View v : views){
            v.setAlpha(progress);
        }
    }

    /**
     * At start, viewIn gets a white background and view1 gets colorFrom, while view1's alpha rises
     * from 0 to 1 over long1EndTime. When the animator ends, viewIn's background turns
     * transparent; both colors are set only at start, so any earlier backgrounds are overwritten.
     */
    public static void crossFadeBackground(final View viewIn, long long1EndTime, final View view1,
                                           int colorFrom) {

        ValueAnimator colorAnimator = new ValueAnimator();
        colorAnimator.setFloatValues(0, 1);
        colorAnimator.addUpdateListener(
                valueAnimator -> ViewAnimations.updateViewAlpha(view1, valueAnimator));

        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                viewIn.setBackgroundColor(Color.WHITE);
                view1.setBackgroundColor(colorFrom);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewIn.setBackgroundColor(Color.TRANSPARENT);
            }
        });

        colorAnimator.setDuration(long1EndTime);
        colorAnimator.start();
    }

    public static void updateProgressBar(ProgressBar bar, ValueAnimator valueAnimator){
        float progress =(float) valueAnimator.getAnimatedValue();
        // Maps the animated fraction onto the bar's range and truncates; e.g. max 100 and fraction
        // 0.376 give progress 37.
        bar.setProgress((int)(bar.getMax() * progress));
    }

    public static void updateProgressAlpha(ProgressBar bar, ValueAnimator valueAnimator){
        float progress =(float) valueAnimator.getAnimatedValue();
        bar.setAlpha(progress);
    }

    public static void updateViewAlpha(View v, ValueAnimator valueAnimator){
        float progress =(float) valueAnimator.getAnimatedValue();
        v.setAlpha(progress);
    }

    /**
     * Plays progressPulses as (from, to) pairs of fractions of the bar's max, one after another,
     * with a fade-out between pairs. For pulses {0, 0.3, 0.3, 1} the order is fill 0 to 0.3, fade
     * out, fill 0.3 to 1, with no fade after the last pair, so the bar stays shown.
     */
    public static void playProgressPulses(long y0Y1Dur, long animMaxDur, long hideDur, long hideDelay,
                                          ProgressBar progressBar, float[] progressPulses) {
        // Pairs are read as i and i + 1, so an odd count is refused by returning without
        // animating; an empty array passes and starts an empty set.
        if (progressPulses.length % 2 == 1)
            return;

        List<Animator> animatorList = new ArrayList<>();

        for (int i = 0; i < progressPulses.length; i += 2) {
            ValueAnimator progressValueAnimator = new ValueAnimator();

            progressValueAnimator.setFloatValues(progressPulses[i], progressPulses[i + 1]);
            progressValueAnimator.addUpdateListener(
                    valueAnimator -> ViewAnimations.updateProgressBar(progressBar, valueAnimator));

            progressValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Restores full opacity for each fill, undoing the fade-out that ran before
                    // it.
                    progressBar.setAlpha(1);
                }
            });

            // Duration scales with the distance filled and is truncated to whole ms; e.g. y0Y1Dur
            // 2000 and the pair 0.25 to 0.75 give 1000 ms. animMaxDur acts as a floor, so with
            // 1200 the fill takes 1200 ms; a backward pair gives a negative length and also takes
            // the floor.
            long animationDuration = (long) (y0Y1Dur * (progressPulses[i + 1] - progressPulses[i]));
            if (animationDuration < animMaxDur)
                progressValueAnimator.setDuration(animMaxDur);
            else
                progressValueAnimator.setDuration(animationDuration);

            animatorList.add(progressValueAnimator);

            // The last pair ends the loop before its fade-out is added, leaving the bar visible at
            // its final progress.
            if (i == progressPulses.length - 2)
                break;

            //play alpha animator
            ValueAnimator progressAlphaAnimator = new ValueAnimator();
            progressAlphaAnimator.setFloatValues(1, 0);
            progressAlphaAnimator.addUpdateListener(
                    valueAnimator -> ViewAnimations.updateProgressAlpha(progressBar, valueAnimator));
            progressAlphaAnimator.setDuration(hideDur);
            // Each fade waits hideDelay after the preceding fill ends, then runs for hideDur.
            progressAlphaAnimator.setStartDelay(hideDelay);

            animatorList.add(progressAlphaAnimator);
        }

        AnimatorSet progressAnimatorSet = new AnimatorSet();
        progressAnimatorSet.playSequentially(animatorList);

        progressAnimatorSet.start();
    }
}
