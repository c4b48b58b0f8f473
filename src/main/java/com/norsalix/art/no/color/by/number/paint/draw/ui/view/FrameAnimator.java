/*
 * Plays a sequence of frames on an ImageView by chaining delayed Runnables posted to the view,
 * each drawing one frame and posting the next. There are four chains: resource frames with a hold
 * delay, resource frames with a fixed delay, resource frames with per-frame durations, and decoded
 * bitmaps. The constructor starts the bitmap chain. Each draw step first checks suspended; if it
 * is set, the step parks its chain in pendingStep and pendingIndex for resume to restart. A
 * listener, if set, hears onCycleStart at frame 0 and onCycleEnd or onAnimationEnd after the last
 * frame.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import java.io.IOException;
import java.io.InputStream;

public class FrameAnimator {
    public AnimationListener listener;
    public Context context;
    public int[] frameResIds;
    public int frameDelay;
    /**
     * Per-frame delays in milliseconds, indexed like frameResIds. The constructor does not set
     * them, so they must be assigned before the hold or variable-delay chains run.
     */
    public int[] frameDurations;
    public int holdDuration;
    /**
     * Set when the last frame is shown. While true, the hold and fixed chains wait holdDuration
     * instead of their normal delay, if holdDuration is positive.
     */
    public boolean holding;
    public int lastIndex;
    public boolean loop;
    public int pendingIndex;
    // Scheduler restarted by resume(): 1 hold, 2 fixed, 3 variable, 4 bitmap
    public int pendingStep;
    /**
     * While true, the next frame callback parks its chain in pendingStep and pendingIndex and
     * draws nothing.
     */
    public boolean suspended;
    public ImageView view;

    public interface AnimationListener {
        void onCycleEnd();

        void onCycleStart();

        void onAnimationEnd();
    }

    public FrameAnimator(Context context, ImageView imageView, int[] frameResIds, int frameDelay, boolean loop) {
        this.context = context;
        this.view = imageView;
        this.frameResIds = frameResIds;
        this.frameDelay = frameDelay;
        // Index that ends a cycle. frameResIds must be non-empty, since frame 0 is scheduled
        // below.
        this.lastIndex = frameResIds.length - 1;
        this.loop = loop;
        // The bitmap chain starts at once: frame 0 is decoded and shown after frameDelay
        // milliseconds.
        scheduleBitmapFrame(0);
    }

    public void start() {
        // resume only restarts a chain that a suspended callback parked, so with pendingStep still
        // 0 this does nothing.
        resume(0);
    }

    public void setListener(AnimationListener animationListener) {
        this.listener = animationListener;
    }

    /**
     * Restarts the parked chain at index i, not at pendingIndex. pendingStep is cleared first, so
     * a second resume finds 0 and cannot start a duplicate chain.
     */
    public final void resume(int i) {
        this.suspended = false;
        int step = this.pendingStep;
        this.pendingStep = 0;
        if (step == 1) {
            scheduleHoldDelay(i);
        } else if (step == 2) {
            scheduleFixedDelay(i);
        } else if (step == 3) {
            scheduleVariableDelay(i);
        } else if (step == 4) {
            scheduleBitmapFrame(i);
        }
    }

    public final void scheduleHoldDelay(final int i) {
        // The delay is holdDuration only while holding and holdDuration > 0, otherwise
        // frameDurations[i]. For example, holding with holdDuration 0 still waits
        // frameDurations[i].
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FrameAnimator.this.showResourceFrameWithHold(i);
            }
        }, (!this.holding || this.holdDuration <= 0) ? this.frameDurations[i] : this.holdDuration);
    }

    /**
     * Example: with frameDelay 100, holdDuration 500 and three frames, frames 0, 1 and 2 appear
     * 100 ms apart. The chain then waits 500 ms before frame 0, because holding was set, and
     * showResourceFrameFixed clears holding again on that frame.
     */
    public final void scheduleFixedDelay(final int i) {
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FrameAnimator.this.showResourceFrameFixed(i);
            }
        }, (!this.holding || this.holdDuration <= 0) ? this.frameDelay : this.holdDuration);
    }

    public final void scheduleVariableDelay(final int i) {
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FrameAnimator.this.showResourceFrameLooping(i);
            }
        }, this.frameDurations[i]);
    }

    public final void scheduleBitmapFrame(final int i) {
        this.view.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FrameAnimator.this.showBitmapFrame(i);
            }
        }, this.frameDelay);
    }

    private void showResourceFrameWithHold(int i) {
        if (this.suspended) {
            this.pendingStep = 1;
            this.pendingIndex = i;
            return;
        }
        if (i == 0) {
            AnimationListener animationListener = this.listener;
            if (animationListener != null) {
                animationListener.onCycleStart();
            }
        }
        this.view.setBackgroundResource(this.frameResIds[i]);
        if (i == this.lastIndex) {
            AnimationListener animationListener2 = this.listener;
            if (animationListener2 != null) {
                animationListener2.onCycleEnd();
            }
            // Unlike the fixed chain, this chain never clears holding, so it stays true for the
            // frames that follow.
            this.holding = true;
            scheduleHoldDelay(0);
            return;
        }
        scheduleHoldDelay(i + 1);
    }

    private void showResourceFrameFixed(int i) {
        if (this.suspended) {
            this.pendingStep = 2;
            this.pendingIndex = i;
            return;
        }
        this.holding = false;
        if (i == 0) {
            AnimationListener animationListener = this.listener;
            if (animationListener != null) {
                animationListener.onCycleStart();
            }
        }
        this.view.setBackgroundResource(this.frameResIds[i]);
        if (i == this.lastIndex) {
            AnimationListener animationListener2 = this.listener;
            if (animationListener2 != null) {
                animationListener2.onCycleEnd();
            }
            this.holding = true;
            scheduleFixedDelay(0);
            return;
        }
        scheduleFixedDelay(i + 1);
    }

    private void showResourceFrameLooping(int i) {
        if (this.suspended) {
            this.pendingStep = 3;
            this.pendingIndex = i;
            return;
        }
        if (i == 0) {
            AnimationListener animationListener = this.listener;
            if (animationListener != null) {
                animationListener.onCycleStart();
            }
        }
        this.view.setBackgroundResource(this.frameResIds[i]);
        if (i == this.lastIndex) {
            // With loop false, the chain stops after the last frame, and onAnimationEnd fires only
            // if a listener is set.
            if (this.loop) {
                AnimationListener animationListener2 = this.listener;
                if (animationListener2 != null) {
                    animationListener2.onCycleEnd();
                }
                scheduleVariableDelay(0);
                return;
            }
            AnimationListener animationListener3 = this.listener;
            if (animationListener3 != null) {
                animationListener3.onAnimationEnd();
                return;
            }
            return;
        }
        scheduleVariableDelay(i + 1);
    }

    private void showBitmapFrame(int i) {
        if (this.suspended) {
            this.pendingStep = 4;
            this.pendingIndex = i;
            return;
        }
        if (i == 0) {
            AnimationListener animationListener = this.listener;
            if (animationListener != null) {
                animationListener.onCycleStart();
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream openRawResource = this.context.getResources().openRawResource(this.frameResIds[i]);
        Bitmap decodeStream;
        try {
            decodeStream = BitmapFactory.decodeStream(openRawResource, null, options);
        } finally {
            // The raw stream is closed even if decoding throws, and a failure to close is ignored.
            try {
                openRawResource.close();
            } catch (IOException e) {
            }
        }
        // decodeStream returns null for data it cannot decode, which leaves a drawable with no
        // bitmap.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.context.getResources(), decodeStream);
        this.view.setBackground(bitmapDrawable);
        if (i == this.lastIndex) {
            if (this.loop) {
                AnimationListener animationListener2 = this.listener;
                if (animationListener2 != null) {
                    animationListener2.onCycleEnd();
                }
                scheduleBitmapFrame(0);
                return;
            }
            AnimationListener animationListener3 = this.listener;
            if (animationListener3 != null) {
                animationListener3.onAnimationEnd();
                return;
            }
            return;
        }
        scheduleBitmapFrame(i + 1);
    }
}
