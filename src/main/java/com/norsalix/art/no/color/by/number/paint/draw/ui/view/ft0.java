package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Short-named Glide loading for fragments: {@code c(fragment).G(drawableRes).r0(view)}. */
public final class ft0 {
    private final RequestManager manager;

    private ft0(RequestManager manager) {
        this.manager = manager;
    }

    public static ft0 c(Fragment fragment) {
        return new ft0(Glide.with(fragment));
    }

    public ImageLoader.Load G(int drawableRes) {
        return new ImageLoader.Load(manager.load(drawableRes));
    }
}
