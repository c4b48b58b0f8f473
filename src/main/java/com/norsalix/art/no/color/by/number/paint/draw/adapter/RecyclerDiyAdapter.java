/*
 * Binds the user's created artworks to item_diy rows, showing each row's progress as a whole
 * percentage, plus a delete icon that asks for confirmation before acting. A confirmed delete
 * removes the artwork from ArtworkDatabase and posts a DELETE_ARTWORK message with its key, but
 * the row stays in the list until some subscriber to that message calls removeArtwork.
 * containsArtwork and removeArtwork both find rows by comparing keys.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.MsgBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.dialog.AskDeleteDialog;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeleteDialogListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.EventBusHelper;

import java.util.List;
import java.util.Locale;

public class RecyclerDiyAdapter extends BaseArtworkAdapter {
    public RecyclerDiyAdapter(@NonNull List<PictureEntry> data) {
        super(R.layout.item_diy, data);
    }

    @Override
    protected final void bindItem(BaseViewHolder helper, PictureEntry item) {
        super.bindItem(helper, item);
        float percentFloat = getProgress(item);
        // Progress is scaled by 100 and truncated, so 0.456 shows as 45% and 0.999 as 99%; %%
        // prints a literal percent sign, and Locale.US keeps the digits ASCII under any device
        // locale.
        helper.setText(R.id.tv_progress, String.format(Locale.US, "%d%%", (int)(percentFloat * 100)));
        // setGone treats its flag as visibility, so the delete icon is hidden when canDelete
        // returns false.
        helper.setGone(R.id.iv_delete, canDelete(item));
        // A fresh listener is set on every bind, so a recycled row acts on the item it currently
        // shows.
        helper.getView(R.id.iv_delete).setOnClickListener(v -> confirmDelete(item, v));
    }

    @Override
    final boolean isDeleteEnabled() {
        return true;
    }

    private void confirmDelete(PictureEntry item, View v) {
        AskDeleteDialog.show(mContext, new DeleteDialogListener() {
            @Override
            public final void onConfirm() {
                // The row itself is not removed here; it leaves the list only when a
                // DELETE_ARTWORK subscriber calls removeArtwork with this key.
                String id = item.getKey();
                ArtworkDatabase.deleteArtwork(id);
                EventBusHelper.getInstance().post(new MsgBean("DELETE_ARTWORK", id));
            }

            @Override
            public final void onCancel() {

            }
        });
    }

    public boolean containsArtwork(String id) {
        for (PictureEntry entry : mData) {
            // Linear scan that returns true on the first key match.
            if (entry.getKey().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void removeArtwork(String id) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getKey().equals(id)) {
                // Only the first matching row is removed; header rows come before mData in adapter
                // positions, so with one header the data item at index 2 is reported at position
                // 3.
                mData.remove(i);
                notifyItemRemoved(i + getHeaderLayoutCount());
                return;
            }
        }
    }
}
