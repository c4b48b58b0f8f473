package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import androidx.lifecycle.MutableLiveData;

/**
 * The app's LiveData channels: one {@link MutableLiveData} per key, created on first use, so that
 * whoever posts on a key and whoever observes it share one channel ("BUY_EVENT",
 * "color_buy_tool", ...). {@link #get(Class)} gives a bus-API interface whose every method returns
 * the channel named after the interface and the method. LiveDataBus is another name for this bus.
 */
public final class EventBus2 {
    public static final EventBus2 INSTANCE = new EventBus2();
    public static final EventBus2 instance = INSTANCE;

    private final Map<String, MutableLiveData<?>> channels = new HashMap<>();
    private final Map<Class<?>, Object> apis = new HashMap<>();

    private EventBus2() {
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> get(String key) {
        return (MutableLiveData<T>) channel(key, MutableLiveData.class);
    }

    public MutableLiveData getChannel(String key) {
        return channel(key, MutableLiveData.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> api) {
        Object proxy = apis.get(api);
        if (proxy == null) {
            InvocationHandler handler = (p, method, args) -> invoke(api, p, method, args);
            proxy = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, handler);
            apis.put(api, proxy);
        }
        return (T) proxy;
    }

    private Object invoke(Class<?> api, Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return api.getName() + " channels";
            }
        }
        return channel(api.getName() + "." + method.getName(), method.getReturnType());
    }

    private synchronized MutableLiveData<?> channel(String key, Class<?> type) {
        MutableLiveData<?> data = channels.get(key);
        if (data == null) {
            data = create(type);
            channels.put(key, data);
        }
        return data;
    }

    /** A channel of the type a bus-API method declares (a MutableLiveData subclass), else plain. */
    private static MutableLiveData<?> create(Class<?> type) {
        if (type != MutableLiveData.class && MutableLiveData.class.isAssignableFrom(type)
                && !Modifier.isAbstract(type.getModifiers())) {
            try {
                return (MutableLiveData<?>) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create channel " + type.getName(), e);
            }
        }
        return new MutableLiveData<>();
    }
}
