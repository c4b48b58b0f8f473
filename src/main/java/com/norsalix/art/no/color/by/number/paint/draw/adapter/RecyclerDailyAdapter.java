/*
 * Shows daily artworks grouped under expandable head rows. Each head shows how many of its image
 * paths are finished. Head counts and the completion check behind an item tap run on
 * BackgroundExecutor, and their results come back to the main looper through HeaderCountUpdater
 * and DailyLoadTask. While dailyBean.showSignUi is set, today's entry shows a check-in button
 * instead of its thumbnail. Releasing that button clears the flag, records the sign click, tells
 * clickListener and rebinds the list.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyHeadEntity;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DailyRewardHelper;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

import java.util.Locale;

public class RecyclerDailyAdapter extends BaseMultiItemAdapter {
    /**
     * Supplies otherDataList as the adapter's data, todayData for the check-in row, and the
     * showSignUi flag that this adapter clears.
     */
    public final DailyBean dailyBean;

    public final DailyClickListener clickListener;

    public RecyclerDailyAdapter(DailyBean dailyBean, DailyClickListener clickListener) {
        super(dailyBean.otherDataList, R.layout.item_daily_head, R.layout.item_daily);
        this.dailyBean = dailyBean;
        this.clickListener = clickListener;
    }

    /**
     * Runs on the executor thread. Five finished paths out of twelve give "05/12". The header is
     * activated only when every path is finished and the list has at least getDaysInMonth entries:
     * 30/30 with 30 days qualifies, but 28/28 with 31 does not.
     */
    private void updateHeaderCount(DailyHeadEntity item, int size, TextView tvCount) {
        long finishNumber = ArtworkDatabase.countCompletedPaths(item.imagePathList);
        String mText = String.format(Locale.US, "%02d/%02d", finishNumber, size);
        boolean activated = (finishNumber >= size && size >= item.getDaysInMonth());
        new Handler(Looper.getMainLooper()).post(new HeaderCountUpdater(this, tvCount, mText, activated));
    }

    private void toggleHeaderExpansion(BaseViewHolder helper, DailyHeadEntity item, View view) {
        int pos = helper.getAdapterPosition();
        // Collapsing uses the holder's adapter position; expanding then adds the header count to
        // get the row index used for scrolling.
        if (item.isExpanded()) {
            collapse(pos);
        } else {
            expand(pos);
            pos = pos + getHeaderLayoutCount();

            GridLayoutManager layoutManager = (GridLayoutManager) getRecyclerView().getLayoutManager();
            // If the expanded head is at or past the last fully visible row, the list scrolls one
            // row further so that its first child comes into view.
            if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() <= pos) {
                getRecyclerView().scrollToPosition(pos + 1);
            }
        }
    }
    private void applyItemMargins(BaseViewHolder helper) {
        // Grid cells get 3.5 dp of space at each side and 7 dp below; the updated params are set
        // back on the view so that they take effect.
        int horizontalMargin = DisplayUtils.dpToPx(mContext, 3.5f);
        int bottomMargin = DisplayUtils.dpToPx(mContext, 7.0f);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        layoutParams.setMarginStart(horizontalMargin);
        layoutParams.setMarginEnd(horizontalMargin);
        layoutParams.bottomMargin = bottomMargin;
        helper.itemView.setLayoutParams(layoutParams);
    }

    private void updateDailyItem(DailyEntity item, PictureEntry entry) {
        // Called on the executor thread from onDailyItemClick; only the boolean result is carried
        // to the main thread.
        boolean isPathFine = ArtworkDatabase.hasCompletedPath(item.getFilePath());
        new Handler(Looper.getMainLooper()).post(new DailyLoadTask(this, item, entry, isPathFine));
    }

    @Override
    public void refreshData(String path) {
        super.refreshData(path);
        // After the base refresh, the first head whose path list contains the changed path is
        // rebound, which reruns its count query; the loop stops there.
        for (MultiItemEntity d : mData) {
            if (!(d instanceof DailyHeadEntity)) continue;
            DailyHeadEntity temp = (DailyHeadEntity) d;
            if (temp.imagePathList.contains(path)) {        // check the head
                int position = mData.indexOf(temp);
                notifyItemChanged(position + getHeaderLayoutCount());
                break;
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:              // this is head
                DailyHeadEntity mHead = (DailyHeadEntity) item;
                helper.setText(R.id.tv_date, mHead.getFormatTime());
                int size = mHead.imagePathList.size();
                TextView tvCount = helper.getView(R.id.tv_count);
                // The count query runs off the UI thread; size is read here so that the task uses
                // the value from bind time.
                BackgroundExecutor.getExecutor().execute(() -> updateHeaderCount(mHead, size, tvCount));
                helper.setChecked(R.id.iv_drop_down, mHead.isExpanded());
                // Listeners are set on every bind because view holders are reused across rows.
                helper.itemView.setOnClickListener(view -> toggleHeaderExpansion(helper, mHead, view));
                break;
            case 1:                // this is daily artwork
                DailyEntity temp = (DailyEntity) item;
                // Deferred with post, so the margins are applied after this bind returns.
                helper.itemView.post(() -> applyItemMargins(helper));
                View checkInContainer = helper.getView(R.id.checkInContainer);
                // Compares by identity, so only the exact todayData object gets the check-in UI.
                if (temp == dailyBean.todayData && dailyBean.showSignUi) {
                    // Clears any click listener left by an earlier row bound to this holder.
                    helper.itemView.setOnClickListener(null);
                    checkInContainer.setVisibility(View.VISIBLE);
                    final View checkIn = helper.getView(R.id.checkIn);
                    checkIn.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    DialogAnalytics.onCheckInPressed();
                                    // On press the button scales to 1.5 times its size over 50 ms.
                                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(checkIn, "scaleX", 1.0f, 1.5f);
                                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(checkIn, "scaleY", 1.0f, 1.5f);
                                    AnimatorSet animSet = new AnimatorSet();
                                    animSet.playTogether(scaleX, scaleY);
                                    animSet.setDuration(50);
                                    animSet.start();
                                    return true;
                                }
                                // Both release and cancel finish the check-in, so a gesture that
                                // is cancelled still counts as a sign.
                                case MotionEvent.ACTION_UP:
                                case MotionEvent.ACTION_CANCEL: {
                                    // Nothing happens unless the entry has a parent, but the
                                    // gesture is still consumed.
                                    if (temp.parent != null) {
                                        dailyBean.showSignUi = false;
                                        DailyRewardHelper.markSignClicked();
                                        if (clickListener != null) {
                                            clickListener.onDailyClick(dailyBean.todayData);
                                        }
                                        // Rebinding the list moves today's row to the thumbnail
                                        // branch, since showSignUi is now false.
                                        notifyDataSetChanged();
                                    }
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    checkInContainer.setVisibility(View.GONE);
                    ImageView loadingView = helper.getView(R.id.iv_loading);
                    // The loading animation goes into iv_loading before buildPictureEntry receives
                    // both image views.
                    ImageLoader.with(mContext)
                            .load(R.drawable.loading)
                            .into(loadingView);
                    ImageView imageView = helper.getView(R.id.iv_thumb);
                    PictureEntry puzzleEntry = UriUtils.buildPictureEntry(temp, imageView, loadingView);
                    helper.itemView.setOnClickListener(view -> onDailyItemClick(temp, puzzleEntry, view));
                }
                break;
            default:
                break;
        }
    }

    private void onDailyItemClick(DailyEntity temp, PictureEntry entry, View view) {
        // The completed-path check runs on the executor, and the load is posted back to the main
        // thread as a DailyLoadTask.
        BackgroundExecutor.getExecutor().execute(() -> updateDailyItem(temp, entry));
    }

    /**
     * Receives dailyBean.todayData once the check-in button is released.
     */
    public interface DailyClickListener {
        void onDailyClick(DailyEntity entry);
    }

}
