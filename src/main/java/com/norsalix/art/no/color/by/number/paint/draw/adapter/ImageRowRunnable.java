/*
 * Finishes one gallery image row on the main thread. RecyclerGalleryAdapter first checks
 * completion on a background thread, then posts an instance of this class through a main-looper
 * Handler. The EXP label and the finished badge get opposite flags, and a click listener passes
 * the row's data to the adapter's image listener.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

class ImageRowRunnable implements Runnable {
    private final RecyclerGalleryAdapter adapter;
    private final BaseViewHolder holder;
    /**
     * Result of the background completion lookup. It decides which of the two badges gets the flag
     * and is passed on in the click callback.
     */
    private final boolean isFinish;
    private final ImageBean imageBean;
    private final String imageName;
    private final PictureEntry pictureEntry;

    ImageRowRunnable(RecyclerGalleryAdapter adapter, BaseViewHolder holder, boolean isFinish,
                     ImageBean imageBean, @Nullable PictureEntry pictureEntry, String imageName) {
        this.adapter = adapter;
        this.holder = holder;
        this.isFinish = isFinish;
        this.imageBean = imageBean;
        this.pictureEntry = pictureEntry;
        this.imageName = imageName;
    }


    @Override
    public void run() {
        // Any exception is swallowed, leaving the row as convert left it.
        try {
            holder.setGone(R.id.tv_exp, !isFinish);
            holder.setGone(R.id.iv_finish, isFinish);
            holder.itemView.setOnClickListener(v -> {
                notifyImageClick(holder, imageBean, pictureEntry, isFinish, imageName, v);
            });
        } catch (Exception ignored) {
        }
    }

    private void notifyImageClick(BaseViewHolder holder, ImageBean imageBean,
                                  @Nullable PictureEntry pictureEntry, boolean isFinish,
                                  String imageName, View v) {
        // The listener is looked up at click time, so a click does nothing while it is null.
        if (RecyclerGalleryAdapter.getImageListener(adapter) != null) {
            RecyclerGalleryAdapter.getImageListener(adapter).onImageClick(holder,
                    imageBean, pictureEntry, isFinish, imageName);
        }
    }
}
