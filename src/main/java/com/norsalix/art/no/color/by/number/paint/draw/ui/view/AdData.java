/*
 * Holds one native ad's title, call-to-action text and image as public fields, which the final
 * getters return unchanged.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdData extends BaseAdData {
    @Nullable
    public AdMedia image;
    @Nullable
    public String callToAction;
    public String title;

    @Nullable
    public final AdMedia getImage() {
        return this.image;
    }

    @Nullable
    public final String getCallToAction() {
        return this.callToAction;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }
}
