/*
 * Updates one level header row on the main thread, once RecyclerGalleryAdapter has counted on a
 * background thread how many of the level's images are finished. A complete level shows an opened
 * gift if the database says it was rewarded. Otherwise it shows a looping gift animation guarded
 * by a LevelCancelListener. An incomplete level keeps the gift visible but stopped. giftView and
 * holder are package-visible because LevelCancelListener reads them.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;

class LevelRowRunnable implements Runnable {
    private final RecyclerGalleryAdapter adapter;
    final long completedCount;
    final int totalCount;
    final SmallLevelBean levelBean;
    final LottieAnimationView giftView;
    final View giftOpenedView;
    final BaseViewHolder holder;
    final TextView countView;

    LevelRowRunnable(RecyclerGalleryAdapter adapter, long completedCount, int totalCount, SmallLevelBean levelBean,
                     LottieAnimationView giftView, View giftOpenedView,
                     BaseViewHolder holder, TextView countView) {
        this.adapter = adapter;
        this.completedCount = completedCount;
        this.totalCount = totalCount;
        this.levelBean = levelBean;
        this.giftView = giftView;
        this.giftOpenedView = giftOpenedView;
        this.holder = holder;
        this.countView = countView;
    }

    @Override
    public void run() {
        try {
            // all images of this level are finished: show the gift
            if (completedCount == totalCount) {
                // Equality also holds for an empty level (0/0), so an empty level takes this
                // branch.
                if (ArtworkDatabase.isLevelRewarded(levelBean.level)) {
                    // already rewarded
                    giftView.removeAllAnimatorListeners();
                    // The listeners are cleared before the cancel so LevelCancelListener does not
                    // see it and restart the gift 500 ms later.
                    giftView.cancelAnimation();
                    giftView.setVisibility(View.GONE);
                    giftOpenedView.setVisibility(View.VISIBLE);
                } else {
                    giftOpenedView.setVisibility(View.GONE);
                    giftView.setVisibility(View.VISIBLE);
                    giftView.playAnimation();
                    giftView.setTag(holder.getAdapterPosition()); // remember current pos
                    // Clearing first keeps repeated binds of the same view from stacking several
                    // LevelCancelListeners.
                    giftView.removeAllAnimatorListeners();
                    giftView.addAnimatorListener(new LevelCancelListener(this));
                }
                countView.setTextColor(Color.parseColor("#FFED4F"));
            } else {
                giftOpenedView.setVisibility(View.GONE);
                giftView.setVisibility(View.VISIBLE);
                // Listeners are cleared before this cancel as well, so an incomplete level's gift
                // stays stopped.
                giftView.removeAllAnimatorListeners();
                giftView.cancelAnimation();
                countView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // Example: 3 of 8 images finished gives the text 3/8.
            String fraction = completedCount + "/" + totalCount;
            holder.setText(R.id.tv_count, fraction);
            // The flag passed is true only for level 1 when nothing is completed yet.
            holder.setGone(R.id.upgrade_container, levelBean.level == 1 && completedCount == 0);
            // The lambda captures this bind's counts, so a click reports the state as it was at
            // bind time.
            giftView.setOnClickListener(v -> notifyLevelClick(giftView, giftOpenedView, levelBean,
                    completedCount, totalCount, v));
        } catch (Exception ignored) {
        }
    }

    private void notifyLevelClick(LottieAnimationView giftView, View giftOpenedView,
                                  SmallLevelBean levelBean, long completedCount, int totalCount,
                                  View v) {
        // Both analytics events are logged on every click while a level listener is set, complete
        // or not. The listener receives completion as the clickable flag.
        if (RecyclerGalleryAdapter.getLevelListener(adapter) != null) {
            Analytics.logEvent("level_complete");
            Analytics.logEvent("level_claim_reward");
            RecyclerGalleryAdapter.getLevelListener(adapter).onLevelClick(giftView, giftOpenedView,
                    levelBean.level, completedCount == totalCount);
        }
    }

}
