package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import com.norsalix.art.no.color.by.number.paint.draw.adapter.DiyAdapter;

/**
 * The default answers of DiyAdapter.DiyItemListener, which a page calls for the taps it leaves
 * alone: none of them does anything.
 */
public final class DefaultItemListener {
    private DefaultItemListener() {
    }

    public static void onItemClick(DiyAdapter.DiyItemListener listener, PictureEntry item) {
    }

    public static void onShareClick(DiyAdapter.DiyItemListener listener, PictureEntry item) {
    }

    public static void onItemAction(DiyAdapter.DiyItemListener listener, PictureEntry item) {
    }
}
