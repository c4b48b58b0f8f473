package com.calvofen.lock.livedata;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Intrinsics;

/**
 * Adds no behaviour to the base wrapper. It is tied to no lifecycle, so nothing removes it
 * automatically.
 */
public final class BusAlwaysActiveObserver<T> extends BaseBusObserverWrapper<T> {
    public BusAlwaysActiveObserver(Observer<? super T> mObserver, BusLiveData<T> mBusLiveData) {
        super(mObserver, mBusLiveData);
        Intrinsics.e(mObserver, "mObserver");
        Intrinsics.e(mBusLiveData, "mBusLiveData");
    }
}
