/*
 * A confirmation dialog for deleting. show builds it from the dialog_ask_delete layout and
 * attaches a DeleteListener. The delete view calls the listener and closes the dialog, while the
 * cancel view only closes it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeleteListener;

public class AskDeleteDialog extends BaseDialog {
    public DeleteListener listener;

    public AskDeleteDialog(@NonNull Builder builder, DeleteListener listener) {
        super(builder);

        ButterKnife.bind(this);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The listener may be null; operate checks for that before calling it.
        this.listener = listener;

        ClickEffects.addClickEffects(findViewById(R.id.tv_delete), findViewById(R.id.tv_cancel));
    }

    public static void show(@NonNull Context context, DeleteListener listener) {
        Builder builder = new Builder(context)
                .customView(R.layout.dialog_ask_delete, false);
        // No cancelable setting is passed, so the builder's default applies.
        AskDeleteDialog dialog = new AskDeleteDialog(builder, listener);
        dialog.show();
    }

    @OnClick(R.id.tv_delete)
    public void operate() {
        // onDelete runs before dismiss, so it is called while the dialog is still showing.
        if (listener != null) {
            listener.onDelete();
        }
        dismiss();
    }

    /**
     * dismiss is overridden only so that the cancel view's click can be bound to it; it closes the
     * dialog without calling the listener.
     */
    @OnClick(R.id.tv_cancel)
    @Override
    public void dismiss() {
        super.dismiss();
    }

}
