/*
 * Shared base for multi-type lists. The constructor maps item types 0 and 1 to their layouts.
 * refreshData scans the whole list to rebind the rows tied to one saved file. openImage finds the
 * hosting activity from the adapter's context before starting the colouring screen. loadDailyItem
 * passes daily entries through openImage, so a subclass that overrides openImage changes both
 * paths.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.DailyEntity;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.bean.SmallLevelBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;

/**
 * Base of the gallery and daily lists: head rows (item type 0) and picture cells (item type 1),
 * each with its own layout. A tapped picture opens the colouring screen.
 */
public abstract class BaseMultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public BaseMultiItemAdapter(List<MultiItemEntity> data, int headLayout, int itemLayout) {
        super(data);
        addItemType(0, headLayout);
        addItemType(1, itemLayout);
    }

    /**
     * Rebinds the cells showing the picture saved under path, and the level heads that count it.
     */
    public void refreshData(String path) {
        // The scan never stops early: every matching cell and every level head that lists the path
        // is rebound.
        for (int i = 0; i < mData.size(); i++) {
            MultiItemEntity item = mData.get(i);
            // TextUtils.equals treats two nulls as equal, so a null path also matches cells whose
            // file path is null.
            boolean shows = item instanceof ImageBean && TextUtils.equals(((ImageBean) item).getFilePath(), path);
            boolean counts = item instanceof SmallLevelBean && ((SmallLevelBean) item).imagePathList.contains(path);
            if (shows || counts) {
                // Adapter positions include header views. For example, with one header, data index
                // 2 is adapter position 3.
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    /**
     * pictureEntry, isCompleted and unlocked go unused in this base; only the image and an
     * activity are needed. Nothing opens if either is missing.
     */
    public void openImage(ImageBean imageBean, PictureEntry pictureEntry, Boolean isCompleted, boolean unlocked) {
        FragmentActivity activity = findActivity(mContext);
        if (activity != null && imageBean != null) {
            ColorActivity.startWithImage(activity, imageBean);
        }
    }

    public void loadDailyItem(DailyEntity dailyEntity, PictureEntry pictureEntry, boolean isCompleted, boolean unlocked) {
        openImage(dailyEntity, pictureEntry, isCompleted, unlocked);
    }

    private static FragmentActivity findActivity(Context context) {
        // Activity is itself a ContextWrapper, so each level is tested for FragmentActivity before
        // unwrapping. A themed wrapper around the activity is unwrapped to it, and a context that
        // is not a wrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
