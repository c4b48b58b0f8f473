/*
 * Fluent builder over AdConfig4 that holds ConfigEntry items, with a fixed duration and flags for
 * cancelable, showing loading and closing on finish.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ConfigBuilder extends AdConfig4<ConfigEntry>
{
    public ConfigBuilder() {
        // The inherited list is emptied, so a new builder always begins with no entries.
        items.clear();
    }

    @Override
    public long getDuration() {
        return 3000000;
    }

    public ConfigBuilder addItems(ConfigEntry... values)
    {
        // Appends in argument order, keeps earlier entries and returns this for chaining.
        items.addAll(Arrays.asList(values));
        return this;
    }

    public boolean closeOnFinish = false;
    public boolean showLoading = true;

    @NonNull
    public ConfigBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isShowLoading()
    {
        return showLoading;
    }

    public boolean isCloseOnFinish()
    {
        return closeOnFinish;
    }
}
