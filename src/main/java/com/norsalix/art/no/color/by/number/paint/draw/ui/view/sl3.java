package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** The DIY screen's short names for {@link PermissionManager}: n = with, h = openSettings. */
public final class sl3 extends PermissionManager {
    private sl3() {
        super(null);
    }

    public static PermissionManager n(Fragment fragment) {
        return with(fragment);
    }

    public static void h(Context context) {
        openSettings(context);
    }
}
