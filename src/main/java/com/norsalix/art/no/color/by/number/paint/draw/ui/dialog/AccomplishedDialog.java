/*
 * A one-time congratulation dialog with a gradient title. show2 builds it only while the
 * HAS_SHOWN_ACCOMPLISHED preference is false. It makes the dialog non-cancelable and attaches a
 * dismiss listener that sets that flag. The OK button reports a click to AdController and then
 * dismisses, which fires the listener, so the dialog is not shown again.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;

public class AccomplishedDialog extends BaseDialog {
    @BindView(R.id.title)
    TextView title;

    public AccomplishedDialog(@NonNull Builder builder) {
        super(builder);

        // Binding must follow super(builder), which sets up the custom view, and must precede any
        // use of title, which is null until bound.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 0.775 of the screen width; for example, an 800 px wide screen gives 620 px.
        getWindow().getAttributes().width = (int) (DisplayUtils.getScreenWidth() * 0.775f);

        ClickEffects.addClickEffect(findViewById(R.id.btn_ok));

        // The gradient runs vertically over one line height of the title. With CLAMP, text below
        // that line takes the second colour.
        title.getPaint().setShader(new LinearGradient(0, 0, 0, title.getLineHeight(), Color.parseColor("#0F61FF"), Color.parseColor("#29C1FF"), Shader.TileMode.CLAMP));
    }

    /**
     * The flag is written only on dismiss, not on show, so a dialog that is never dismissed leaves
     * it false and show2 will build the dialog again on the next call.
     */
    public static void show2(@NonNull Context context) {
        boolean has = PrefsHelper.getBoolean(context, "HAS_SHOWN_ACCOMPLISHED", false);
        if (!has) {
            Builder builder = new Builder(context)
                    .customView(R.layout.dialog_accomplished, false)
                    .cancelable(false)
                    .dismissListener((dialogInterface -> markAsShown(context, dialogInterface)));
            AccomplishedDialog dialog = new AccomplishedDialog(builder);
            dialog.show();
        }
    }

    /**
     * The dialogInterface argument is ignored; only the preference flag is written.
     */
    public static void markAsShown(Context context, DialogInterface dialogInterface) {
        PrefsHelper.putBoolean(context, "HAS_SHOWN_ACCOMPLISHED", true);
    }

    @OnClick(R.id.btn_ok)
    public void clickButton() {
        // The ad controller is notified before dismiss, and dismiss then runs the listener that
        // marks the dialog as shown.
        AdController.getInstance().onButtonClick();
        dismiss();
    }
}
