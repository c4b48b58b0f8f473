/*
 * Version-filtering wrapper with no lifecycle of its own. It adds nothing to the base wrapper, so
 * its removal is left to the code that registered it.
 */
package com.calvofen.lock.livedata;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Observer;


public final class BusAlwaysActiveObserver<T> extends BaseBusObserverWrapper<T> {
    public BusAlwaysActiveObserver(Observer<? super T> mObserver, BusLiveData<T> mBusLiveData) {
        super(mObserver, mBusLiveData);
        Intrinsics.checkNotNullParameter(mObserver, "mObserver");
        Intrinsics.checkNotNullParameter(mBusLiveData, "mBusLiveData");
    }
}
