/*
 * Asks the user to allow or deny, with a message from a string resource, and reports the choice to
 * a DeleteListener. The answered flag links the buttons to the dismiss callback so the listener
 * hears once per showing. A button sets answered, dismisses and then calls onAllow or onDeny
 * itself. Any dismissal without an answer makes the dismiss callback call onDeny.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DeleteListener;

public class PermissionDialog extends BaseDialog {
    public PermissionDialog(Builder builder, int tipsId, DeleteListener opCallback) {
        super(builder);
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.callback = opCallback;
        TextView tvName = findViewById(R.id.tv_msg);
        // tipsId is a string resource id, which TextView.setText(int) resolves.
        tvName.setText(tipsId);
        ClickEffects.applyClickEffects(findViewById(R.id.tvCancel), findViewById(R.id.tvAllow));
    }

    public static void presentPermission(@NonNull Context context, int tipsId, DeleteListener opCallback) {

        final BaseDialog.Builder builder = new BaseDialog.Builder(context)
                .setLayout(R.layout.dialog_request_permission, false)
                .setCancelable(false)
                .setOnDismissCallback((di) ->
                        onCallbackDismissed(opCallback, di)
                );

        final PermissionDialog dialog = new PermissionDialog(builder, tipsId, opCallback);
        dialog.show();
    }

    /**
     * Called on each dismissal. It calls onDeny unless the dismissed interface is a
     * PermissionDialog that was already answered, and it ignores a null callback.
     */
    public static void onCallbackDismissed(DeleteListener callback, DialogInterface dialogInterface) {
        if (callback != null
                && !(dialogInterface instanceof PermissionDialog && ((PermissionDialog) dialogInterface).answered)) {
            callback.onDeny();
        }
    }

    @OnClick(R.id.tvCancel)
    public void deny() {
        AdController.getInstance().onDialogClosed();
        // Set before dismiss so that onCallbackDismissed sees the answer and does not send a
        // second onDeny.
        answered = true;
        dismiss();
        if (callback != null) {
            callback.onDeny();
        }
    }

    @OnClick(R.id.tvAllow)
    public void agree() {
        AdController.getInstance().onDialogClosed();
        // Same order as in deny: without it, allowing would trigger onDeny from the dismiss
        // callback before onAllow.
        answered = true;
        dismiss();
        if (callback != null) {
            callback.onAllow();
        }
    }

    public DeleteListener callback;

    /**
     * False until a button is pressed; only onCallbackDismissed reads it.
     */
    private boolean answered;


}
