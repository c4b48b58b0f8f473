package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import androidx.lifecycle.MutableLiveData;

/** The store dialog's name for {@link EventBus2}: same channels, same keys. */
public final class LiveDataBus {
    public static final LiveDataBus INSTANCE = new LiveDataBus();

    private LiveDataBus() {
    }

    public <T> MutableLiveData<T> with(String key) {
        return EventBus2.INSTANCE.get(key);
    }
}
