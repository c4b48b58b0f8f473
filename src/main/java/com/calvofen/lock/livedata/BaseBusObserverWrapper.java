/*
 * Wraps an observer of a BusLiveData and records the data's version code at construction. Only
 * changes made after that point are forwarded. Exceptions thrown by the inner observer are printed
 * instead of propagated.
 */
package com.calvofen.lock.livedata;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;


public class BaseBusObserverWrapper<T> implements Observer<T> {
    public BusLiveData<T> busLiveData;
    public Observer<? super T> observer;
    /**
     * Snapshot of getVersionCode() taken at wrap time. Example: wrapped at version 4, a dispatch
     * while the data is still at 4 is dropped, and one at 5 passes.
     */
    public final int version;

    public BaseBusObserverWrapper(Observer<? super T> observer, BusLiveData<T> busLiveData) {
        Intrinsics.checkNotNullParameter(observer, "mObserver");
        Intrinsics.checkNotNullParameter(busLiveData, "mBusLiveData");
        this.observer = observer;
        this.busLiveData = busLiveData;
        this.version = busLiveData.getVersionCode();
    }

    public final BusLiveData<T> getBusLiveData() {
        return busLiveData;
    }

    /**
     * Ignores the owner and always returns true.
     */
    public final boolean shouldObserve(LifecycleOwner owner) {
        return true;
    }

    public final Observer<? super T> getObserver() {
        return observer;
    }

    @Override
    public void onChanged(T t) {
        // Skip values that were already posted before this observer was registered
        if (version >= getBusLiveData().getVersionCode()) {
            return;
        }

        // Only Exception is caught, so Errors from the inner observer still propagate.
        try {
            getObserver().onChanged(t);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
