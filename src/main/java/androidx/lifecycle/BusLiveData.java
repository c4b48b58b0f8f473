package androidx.lifecycle;

import androidx.annotation.NonNull;

import com.calvofen.lock.livedata.BusAlwaysActiveObserver;
import com.calvofen.lock.livedata.BusLifecycleObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * A live data used as an event bus: an observer sees only the values posted after it was added,
 * never the last stored one. It sits in this package to read LiveData's version.
 */
public class BusLiveData<T> extends MutableLiveData<T> {

    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    public int getVersionCode() {
        return getVersion();
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        BusLifecycleObserver<T> wrapper = new BusLifecycleObserver<>(owner, observer, this);
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        BusAlwaysActiveObserver<T> wrapper = new BusAlwaysActiveObserver<>(observer, this);
        wrappers.put(observer, wrapper);
        super.observeForever(wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }
}
