/*
 * Shows the artworks in progress on top of BaseArtworkAdapter's binding: unfinished cells get a
 * percentage label and finished ones a star. refreshItem reloads one artwork's saved state by path
 * and rebinds only that cell.
 */
package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.database.ArtworkDatabase;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;
import java.util.Locale;

public class RecyclerArtworkAdapter extends BaseArtworkAdapter {

    public RecyclerArtworkAdapter(@NonNull List<PictureEntry> data) {
        super(R.layout.item_artwork, data);
    }

    @Override
    public void onImageSelected(ImageBean imageBean) {
        imageBean.isArtWorkNoComplete = true;
    }

    @Override
    public boolean isMyArtwork() {
        return false;
    }

    @Override
    public void convert(BaseViewHolder helper, PictureEntry item) {
        super.convert(helper, item);
        float progress = getProgress(item);
        // Only an exact progress of 1.0 counts as complete.
        boolean complete = progress == 1.0f;
        // The cast truncates, so a progress of 0.456 is shown as "45%".
        helper.setText(R.id.tv_progress, String.format(Locale.US, "%d%%", (int) (100 * progress)));
        helper.setGone(R.id.tv_progress, !complete);
        helper.setGone(R.id.iv_star, complete);
    }

    /** Reloads the saved progress of the artwork at path and redraws its cell. */
    public void refreshItem(String path) {
        for (int i = 0; i < mData.size(); i++) {
            // Stops at the first entry whose key equals path; a null path matches nothing.
            if (path != null && path.equals(mData.get(i).getKey())) {
                PictureEntry entry = ArtworkDatabase.loadArtwork(path);
                // When loading returns null, the old entry stays and no cell is redrawn.
                if (entry != null) {
                    mData.set(i, entry);
                    // Header views sit before the data rows, so their count is added to get the
                    // adapter position.
                    notifyItemChanged(i + getHeaderLayoutCount());
                }
                return;
            }
        }
    }
}
