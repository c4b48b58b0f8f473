/*
 * Binds the gallery list, which mixes level header rows (view type 0, SmallLevelBean) and image
 * rows (view type 1, ImageBean). convert fills in what it can at once. It then runs the completion
 * lookup on BackgroundExecutor. bindLevelRow and bindImageRow post a LevelRowRunnable or an
 * ImageRowRunnable to the main looper, and these finish the row and install click handlers. The
 * runnables reach the two click listeners through the static getters. lockMap is filled once in
 * the constructor and decides which image rows get the lock flag.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calvofen.lock.common.LockData;
import com.norsalix.art.no.color.by.number.paint.draw.MyApp;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BackgroundExecutor;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PremiumChecker;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

import java.util.List;
import java.util.Map;

public class RecyclerGalleryAdapter extends BaseMultiItemAdapter {

    public LevelClickListener levelListener;
    public ImageClickListener imageListener;
    /**
     * Keys are image file names, the part of the path after the last slash, as convert checks
     * them.
     */
    public Map<String, Integer> lockMap;

    public interface LevelClickListener {
        void onLevelClick(LottieAnimationView giftView, View giftOpenView, int level, boolean clickable);
    }

    public interface ImageClickListener {
        void onImageClick(BaseViewHolder holder, ImageBean imageBean, @Nullable PictureEntry pictureEntry, Boolean isFinish, String imageName);
    }

    public RecyclerGalleryAdapter(@NonNull List<MultiItemEntity> data, LevelClickListener levelClickListener, ImageClickListener imageClickListener) {
        super(data, R.layout.item_gallery_head, R.layout.item_gallery);
        // Lock data comes from the app-wide gallery lock manager. When it is null, an empty map
        // means no image counts as listed.
        LockData<String> lockData = MyApp.getInstance2().getGalleryLockManager().getLockData();
        if (lockData != null) {
            lockMap = lockData.convertListToMap();
        } else {
            lockMap = new ArrayMap<>();
        }
        this.levelListener = levelClickListener;
        this.imageListener = imageClickListener;
    }

    /**
     * Runs on an executor thread. The database count happens here, and only the posted runnable
     * touches views.
     */
    private void bindLevelRow(SmallLevelBean smallLevelBean, int totalCount, LottieAnimationView giftView, View giftOpenedView, BaseViewHolder holder, TextView levelView) {
        long finishCount = ArtworkDatabase.countCompletedPaths(smallLevelBean.imagePathList);
        new Handler(Looper.getMainLooper()).post(new LevelRowRunnable(this, finishCount, totalCount, smallLevelBean, giftView, giftOpenedView, holder, levelView));
    }

    private void bindImageRow(ImageBean imageBean, BaseViewHolder holder, PictureEntry pictureEntry, String imageName) {
        boolean isFinish = ArtworkDatabase.hasCompletedPath(imageBean.getFilePath());
        // Posting to the main looper hands the view updates back to the UI thread.
        new Handler(Looper.getMainLooper()).post(new ImageRowRunnable(this, holder, isFinish, imageBean, pictureEntry, imageName));
    }

    @Override
    public void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 0:
                SmallLevelBean smallLevelBean = (SmallLevelBean) item;
                TextView levelView = holder.getView(R.id.tv_count);
                if (smallLevelBean.isLastOfBigLevel) {
                    levelView.setBackgroundResource(R.drawable.upgrade_lv_speical_bg);
                } else {
                    levelView.setBackgroundResource(R.drawable.upgrade_lv_small_bg);
                }
                holder.setText(R.id.tv_name, "Lv." + smallLevelBean.level);
                // Read before going off-thread. LevelRowRunnable shows it as the denominator, so 8
                // paths give n/8.
                int totalSize = smallLevelBean.imagePathList.size();
                LottieAnimationView giftView = holder.getView(R.id.gift);
                View giftOpenedView = holder.getView(R.id.giftOpened);
                BackgroundExecutor.getExecutor().execute(() -> bindLevelRow(smallLevelBean, totalSize, giftView, giftOpenedView, holder, levelView));
                break;
            case 1:
                ImageBean imageBean = (ImageBean) item;
                ImageView thumb = holder.getView(R.id.iv_thumb);
                ImageView loadingView = holder.getView(R.id.iv_loading);
                // The loading animation is set first, and loadThumbnail receives this view along
                // with the thumbnail target.
                ImageLoader.with(mContext).load(R.drawable.loading).into(loadingView);
                PictureEntry pictureEntry = UriUtils.loadThumbnail(imageBean, thumb, loadingView);
                holder.setText(R.id.tv_exp, imageBean.imageLevelBean.exp + "EXP");
                ImageLoader.with(mContext).load(R.drawable.finished).into((ImageView) holder.getView(R.id.iv_finish));
                // Example: a path ending in /lv3/cat.png yields cat.png. A path with no slash
                // yields the whole path, because lastIndexOf returns -1 and substring starts at 0.
                int start = imageBean.getFilePath().lastIndexOf("/");
                String levelImageName = imageBean.getFilePath().substring(start + 1);
                BackgroundExecutor.getExecutor().execute(() -> bindImageRow(imageBean, holder, pictureEntry, levelImageName));
                boolean isNewMonth = MyApp.getInstance2().getGalleryLockManager().isLocked(levelImageName);
                boolean isInLockList = lockMap.containsKey(levelImageName);
                // The lock flag is set only when all four hold: the user is not premium, no
                // PictureEntry came back for the thumbnail, the name is in lockMap, and the lock
                // manager does not report the name as locked. If any one fails, the flag is
                // cleared.
                if (!PremiumChecker.isPremium() && pictureEntry == null && isInLockList && !isNewMonth) {
                    holder.setGone(R.id.gallery_lock, true);
                } else {
                    holder.setGone(R.id.gallery_lock, false);
                }
                break;
        }
    }

    /**
     * Used by the row runnables, so a click reads whichever listener is assigned at that moment.
     */
    public static LevelClickListener getLevelListener(RecyclerGalleryAdapter adapter) {
        return adapter.levelListener;
    }

    public static ImageClickListener getImageListener(RecyclerGalleryAdapter adapter) {
        return adapter.imageListener;
    }

}
