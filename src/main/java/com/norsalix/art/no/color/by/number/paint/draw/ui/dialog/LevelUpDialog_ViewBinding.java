/*
 * Connects a LevelUpDialog to its layout views and click routes; ButterKnife.bind looks this class
 * up by name for that dialog. The constructor finds each required view by id and writes it into
 * the dialog's package-visible fields. It then attaches debouncing click listeners to the collect
 * and close views, and both call clickButton. unbind reverses this: it clears the dialog's view
 * fields and removes both listeners, and it may run only once.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RotateImageView;

public class LevelUpDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null value marks the bindings as already released.
     */
    public LevelUpDialog target;

    /**
     * Kept only so unbind can detach the listener installed on this view.
     */
    public View viewCollect;

    public View viewClose;

    @UiThread
    public LevelUpDialog_ViewBinding(LevelUpDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so a
        // layout change that drops or retypes a view fails here at bind time. The quoted text
        // names the field in that error message.
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mIvBigLevel = Utils.findRequiredViewAsType(source, R.id.iv_big_level, "field 'mIvBigLevel'", ImageView.class);
        target.mGroupSmallLevel = Utils.findRequiredViewAsType(source, R.id.group_small_level, "field 'mGroupSmallLevel'", RelativeLayout.class);
        target.mTvUnlockCount = Utils.findRequiredViewAsType(source, R.id.tv_unlock_count, "field 'mTvUnlockCount'", TextView.class);
        // The collect view is both the mBtnCollect field and a click target, so it is looked up
        // once and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'clickButton'");
        target.mBtnCollect = Utils.castView(view, R.id.btn_collect, "field 'mBtnCollect'", TextView.class);
        viewCollect = view;
        // DebouncingOnClickListener drops taps that come in quick succession, so a double tap does
        // not call clickButton twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
        target.mBgLevel = Utils.findRequiredViewAsType(source, R.id.bg_level, "field 'mBgLevel'", ImageView.class);
        target.mRotateImageView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mRotateImageView'", RotateImageView.class);
        target.mGiftContainer = Utils.findRequiredViewAsType(source, R.id.giftContent, "field 'mGiftContainer'", LinearLayoutCompat.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        // The close view has no field on the dialog and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.close, "method 'clickButton'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LevelUpDialog target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTitle = null;
        target.mIvThumb = null;
        target.mIvBigLevel = null;
        target.mGroupSmallLevel = null;
        target.mTvUnlockCount = null;
        target.mBtnCollect = null;
        target.mBgLevel = null;
        target.mRotateImageView = null;
        target.mGiftContainer = null;
        target.mContent = null;

        // The listeners are removed so the views no longer hold references back to the dialog.
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
