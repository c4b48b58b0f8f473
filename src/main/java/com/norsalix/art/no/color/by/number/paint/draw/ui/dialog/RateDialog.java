/*
 * Rating prompt dialog built from the dialog_rate layout with a transparent window and cancelable
 * turned off. Tapping the five-stars text calls onFiveStars on the listener and then dismisses.
 * The close icon is bound through ButterKnife to dismiss, which always calls onDismiss before
 * closing, so a five-star tap reaches both callbacks.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.RateCallbacks;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;

public class RateDialog extends BaseDialog {

    public RateCallbacks.RateListener listener;

    @BindView(R.id.tv5Stars)
    TextView mTv5Stars;

    public RateDialog(BaseDialog.Builder builder, RateCallbacks.RateListener listener) {
        super(builder);
        // Binding has to come before setupListeners, because mTv5Stars stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.listener = listener;
        setupListeners();
    }

    /**
     * The listener gets onFiveStars first and then onDismiss from the overridden dismiss.
     */
    private void onStarsClick(View v) {
        if (listener != null) {
            listener.onFiveStars();
        }
        dismiss();
    }

    /**
     * Builds and shows the dialog in one call; cancelable(false) keeps it from being cancelled by
     * the user.
     */
    public static void show(@NonNull Context context, RateCallbacks.RateListener listener) {
        BaseDialog.Builder builder = new BaseDialog.Builder(context)
                .customView(R.layout.dialog_rate, false)
                .cancelable(false);
        new RateDialog(builder, listener).show();
    }

    @Override
    @OnClick(R.id.ivClose)
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    public final void setupListeners() {
        ClickEffects.applyPressEffect(mTv5Stars);
        mTv5Stars.setOnClickListener(view -> onStarsClick(view));
    }
}
