package com.norsalix.art.no.color.by.number.paint.draw.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.ColorActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PictureEntry;

import java.util.List;

/**
 * Grid of saved artworks: each cell shows the artwork's thumbnail (iv_thumb) and a tap reopens it
 * on the colouring screen. Progress is completed steps over total steps (width over height of the
 * row).
 */
public abstract class BaseArtworkAdapter extends BaseQuickAdapter<PictureEntry, BaseViewHolder> {

    public BaseArtworkAdapter(int layoutResId, List<PictureEntry> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PictureEntry item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PictureEntry item) {
        ImageView thumb = helper.getView(R.id.iv_thumb);
        Bitmap bitmap = item.getPath() == null ? null : BitmapFactory.decodeFile(item.getPath());
        if (bitmap == null) {
            thumb.setImageDrawable(null);
        } else {
            // One pixel per cell: scaled up without smoothing so the cells stay sharp.
            BitmapDrawable drawable = new BitmapDrawable(thumb.getResources(), bitmap);
            drawable.setFilterBitmap(false);
            thumb.setImageDrawable(drawable);
        }
        helper.itemView.setOnClickListener(v -> onItemClicked(item));
    }

    /** Completed steps over total steps, 0 when either is unknown. */
    public float getProgress(PictureEntry item) {
        Integer done = item.getWidth();
        Integer total = item.getHeight();
        if (done == null || total == null || total == 0) {
            return 0f;
        }
        return Math.min(1f, done * 1f / total);
    }

    /** Reopens the artwork on the colouring screen. */
    public void onItemClicked(PictureEntry item) {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }
        ImageBean image = item.getImage();
        if (image != null) {
            onImageSelected(image);
            ColorActivity.startWithImage((FragmentActivity) mContext, image);
        } else {
            ColorActivity.startWithKey((FragmentActivity) mContext, item.getKey());
        }
    }

    public void onImageSelected(ImageBean imageBean) {
    }

    public boolean isMyArtwork() {
        return true;
    }

    public boolean canDelete(PictureEntry item) {
        return isDeleteEnabled();
    }

    boolean isDeleteEnabled() {
        return false;
    }
}
