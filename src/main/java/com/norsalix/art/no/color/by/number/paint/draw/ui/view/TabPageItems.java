package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Builds the page list of a FragmentPagerItemAdapter: one page per title and fragment class.
 */
public class TabPageItems extends FragmentPagerItems.Creator {

    public TabPageItems(Context context) {
        super(context);
    }

    public static TabPageItems with(Context context) {
        return new TabPageItems(context);
    }

    @Override
    public TabPageItems add(@StringRes int title, Class<? extends Fragment> clazz) {
        super.add(title, clazz);
        return this;
    }

    @Override
    public TabPageItems add(CharSequence title, Class<? extends Fragment> clazz) {
        super.add(title, clazz);
        return this;
    }

    public FragmentPagerItems build() {
        return create();
    }
}
