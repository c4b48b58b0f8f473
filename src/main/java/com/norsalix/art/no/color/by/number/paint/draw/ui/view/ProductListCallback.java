package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

/** Receives the in-app products (tool packs); hasItems tells whether any came. */
public interface ProductListCallback {
    void onProducts(boolean hasItems, List<ReportData> products);
}
