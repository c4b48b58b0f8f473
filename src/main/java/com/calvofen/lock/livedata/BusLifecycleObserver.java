/*
 * Version-filtering wrapper tied to a LifecycleOwner. It registers itself with the owner's
 * lifecycle and tears down on ON_DESTROY.
 */
package com.calvofen.lock.livedata;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.BusLiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;


public final class BusLifecycleObserver<T> extends BaseBusObserverWrapper<T> implements LifecycleObserver {
    public final LifecycleOwner owner;

    public BusLifecycleObserver(LifecycleOwner mOwner, Observer<? super T> mObserver, BusLiveData<T> mBusLiveData) {
        super(mObserver, mBusLiveData);
        Intrinsics.checkNotNullParameter(mOwner, "mOwner");
        Intrinsics.checkNotNullParameter(mObserver, "mObserver");
        Intrinsics.checkNotNullParameter(mBusLiveData, "mBusLiveData");
        this.owner = mOwner;
        // Registration happens in the constructor, so creating the object is enough to receive the
        // destroy event. The owner's null check runs only after super.
        this.owner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        // Detaches from the owner's lifecycle, then removes getObserver() from the bus data.
        this.owner.getLifecycle().removeObserver(this);
        getBusLiveData().removeObserver(getObserver());
    }
}
