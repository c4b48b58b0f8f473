package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * TabPageItems under the short names its other callers use: c(context), a(title res, class),
 * c(title, class), d() builds.
 */
public class xp0 extends TabPageItems {

    public xp0(Context context) {
        super(context);
    }

    public static xp0 c(Context context) {
        return new xp0(context);
    }

    public xp0 a(@StringRes int title, Class<? extends Fragment> clazz) {
        add(title, clazz);
        return this;
    }

    public xp0 c(CharSequence title, Class<? extends Fragment> clazz) {
        add(title, clazz);
        return this;
    }

    public FragmentPagerItems d() {
        return build();
    }
}
