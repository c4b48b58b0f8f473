/*
 * Adds to BaseArtworkAdapter's thumbnail binding for the DIY and Mine grids. The per-adapter
 * completed flag picks the progress label or the share button, and every tap, share, delete and
 * long press goes to the optional DiyItemListener, so with none set they do nothing. findByName
 * and removeByName work on entry keys, and removal notifies at the header-adjusted position.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DefaultItemListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;
import java.util.Locale;

/**
 * The artwork grid of the DIY and Mine pages. An unfinished cell shows its progress, a finished one
 * its share button; every cell has a delete button. Taps go to the item listener.
 */
public class DiyAdapter extends BaseArtworkAdapter {

    /** What a page does with a tap; each default is the one in DefaultItemListener. */
    public interface DiyItemListener {
        default void onItemClick(PictureEntry item) {
            DefaultItemListener.onItemClick(this, item);
        }

        default void onShareClick(PictureEntry item) {
            DefaultItemListener.onShareClick(this, item);
        }

        /**
         * Unlike the other defaults, delete does nothing unless a page overrides it.
         */
        default void onDeleteClick(PictureEntry item) {
        }

        default void onItemAction(PictureEntry item) {
            DefaultItemListener.onItemAction(this, item);
        }
    }

    public final boolean completed;
    public DiyItemListener listener;

    public DiyAdapter(List<PictureEntry> data, boolean completed) {
        super(R.layout.item_diy_artwork, data);
        this.completed = completed;
    }

    public void setItemListener(DiyItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, PictureEntry item) {
        super.bindItem(helper, item);
        // Progress is truncated, not rounded: 2 of 3 steps gives 100 × 0.666…, shown as 66%.
        // getProgress caps the ratio at 1, so the label never exceeds 100%.
        helper.setText(R.id.tv_progress, String.format(Locale.US, "%d%%", (int) (100 * getProgress(item))));
        helper.setGone(R.id.tv_progress, !completed);
        helper.setGone(R.id.iv_share, completed);
        helper.getView(R.id.iv_share).setOnClickListener(v -> {
            if (listener != null) listener.onShareClick(item);
        });
        helper.getView(R.id.iv_delete).setOnClickListener(v -> {
            if (listener != null) listener.onDeleteClick(item);
        });
        // True is returned only when a listener exists; otherwise the long press is left
        // unconsumed.
        helper.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemAction(item);
            return listener != null;
        });
    }

    @Override
    public void onItemClicked(PictureEntry item) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public PictureEntry findByName(String key) {
        // Returns the first entry with an equal key. TextUtils.equals lets a null key match an
        // entry whose key is null.
        for (PictureEntry entry : mData) {
            if (TextUtils.equals(entry.getKey(), key)) {
                return entry;
            }
        }
        return null;
    }

    public void removeByName(String key) {
        PictureEntry entry = findByName(key);
        if (entry == null) {
            return;
        }
        int index = mData.indexOf(entry);
        mData.remove(index);
        // Removing the last entry refreshes the whole list. Otherwise the removal is animated at
        // the data index plus the header count, so with one header, index 0 is position 1.
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(index + getHeaderLayoutCount());
        }
    }
}
