/*
 * Gives Glide's request manager for a fragment, so that loads follow the fragment's lifecycle.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Glide's request manager for a fragment. */
public final class ImageLoaderProvider {
    private ImageLoaderProvider() {
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
