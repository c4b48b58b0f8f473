/*
 * Inflates the layout into a BaseDialog through its Builder, then centres the window and sets its
 * background drawable and width, with widthDp turned into pixels for the activity. The height is
 * left as it was.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/** Builds a centred {@link BaseDialog} of a given layout, window background and width. */
public final class DialogFactory {
    private DialogFactory() {
    }

    public static BaseDialog create(Activity activity, int layoutRes, int backgroundRes, int widthDp) {
        BaseDialog dialog = new BaseDialog.Builder(activity).customView(layoutRes, false).build();
        Window window = dialog.getWindow();
        // With no window, the dialog is returned unstyled.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(backgroundRes);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.dpToPx(activity, widthDp);
            window.setAttributes(lp);
        }
        return dialog;
    }
}
