package com.calvofen.lock.common;

import androidx.lifecycle.BusLiveData;

/**
 * The channels between the lock dialogs and the lock controller, one bus per lock kind.
 */
public interface ILockBusApi {
    BusLiveData<Integer> watchAdSureClick();

    BusLiveData<Integer> dialogCloseClick();

    BusLiveData<Integer> timeOut();

    BusLiveData<Integer> tryAgain();

    BusLiveData<Integer> requestLockItem();

    BusLiveData<Object> responseLockItem();
}
