/*
 * Restarts a level row's gift animation after it is cancelled. 500 ms after onAnimationCancel, on
 * the main-thread scheduler, it replays the LottieAnimationView held by the LevelRowRunnable that
 * attached it. It does so only if the view is idle and still belongs to the same row.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AsyncTaskRunner;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ResultConsumer;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.SchedulerProvider;

import java.util.concurrent.TimeUnit;

class LevelCancelListener extends AnimatorListenerAdapter {

    private final LevelRowRunnable row;

    private static void playIfCurrent(LottieAnimationView giftView, BaseViewHolder holder, Long delay) throws Exception {
        Object tag = giftView.getTag();
        // The tag is the adapter position LevelRowRunnable stored when it started the animation.
        // Without an Integer tag nothing is replayed.
        if (tag instanceof Integer) {
            int viewPos = (int) tag;
            // only restart when the view still shows the same row
            if (!giftView.isAnimating() && viewPos == holder.getAdapterPosition()) {
                giftView.playAnimation();
            }
        }
    }

    LevelCancelListener(LevelRowRunnable row) {
        this.row = row;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        AsyncTaskRunner.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext((ResultConsumer<Long>) value -> playIfCurrent(row.giftView, row.holder, value))
                .subscribe();
    }
}
