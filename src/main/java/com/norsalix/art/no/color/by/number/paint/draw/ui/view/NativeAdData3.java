/*
 * Exposes a native ad's placement reference id and its impression URLs.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

public interface NativeAdData3 {
    String getPlacementRefId();
    List<String> getImpressionUrls();
}
