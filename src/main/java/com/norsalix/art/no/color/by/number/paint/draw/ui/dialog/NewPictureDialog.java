/*
 * Shows a non-cancelable popup that announces newly unlocked pictures. presentNewPicture builds
 * the dialog, bindPicture fills the count text and the thumbnail, and the dialog is then shown.
 * The OK button reports to AdController and dismisses.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ImageLoader;

public class NewPictureDialog extends BaseDialog {
    public NewPictureDialog(Builder builder) {
        super(builder);
        // Binds the views before anything reads mIvThumb or mTvUnlockCount.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ClickEffects.applyClickEffect(findViewById(R.id.btn_ok));
    }

    public static void presentNewPicture(@NonNull Context context, int unlockCount, String fileUri) {
        final BaseDialog.Builder builder = new BaseDialog.Builder(context)
                .setLayout(R.layout.dialog_new_picture, false)
                .setCancelable(false);
        final NewPictureDialog dialog = new NewPictureDialog(builder);
        // Filled before show so the first frame already has the count and the image.
        dialog.bindPicture(unlockCount, fileUri);
        dialog.show();
    }

    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;

    @BindView(R.id.tv_unlock_count)
    TextView mTvUnlockCount;

    public final void bindPicture(int unlockCount, String filePath) {
        // Unlike the level-up dialog, this text stays visible even when unlockCount is zero.
        mTvUnlockCount.setText(getContext().getString(R.string.unlock_new_picture_count, unlockCount));
        ImageLoader.with(getDialogContext()).load(filePath).into(mIvThumb);
    }

    @OnClick(R.id.btn_ok)
    public void clickButton() {
        // Reported to AdController before the dialog is dismissed.
        AdController.getInstance().onDialogClosed();
        dismiss();
    }
}
