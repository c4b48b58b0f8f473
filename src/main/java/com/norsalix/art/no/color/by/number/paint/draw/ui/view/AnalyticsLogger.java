/*
 * Sends analytics events. A lazily created shared instance converts a map of named values into a
 * Bundle and hands it, with the event name, to EventReporter.sendEvent. Values go into Bundle
 * slots chosen by their runtime type. Any failure during conversion or sending is printed and
 * swallowed, so callers never see an exception.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsLogger {
    /**
     * Shared instance, created on the first getInstance call. It is public and writable, so
     * assigning it replaces what later calls return.
     */
    public static AnalyticsLogger instance;

    public static synchronized AnalyticsLogger getInstance() {
        AnalyticsLogger analyticsLogger;
        synchronized (AnalyticsLogger.class) {
            if (instance == null) {
                instance = new AnalyticsLogger();
            }
            analyticsLogger = instance;
        }
        return analyticsLogger;
    }

    /**
     * Nothing is sent when the context is null or the name is null or empty. The type checks run
     * in order, so a String is stored as a string rather than a CharSequence, and an ArrayList
     * goes in as a parcelable list rather than as Serializable. An Integer, Long, Double or
     * Boolean matches no earlier branch and is stored as Serializable. A null value, or one
     * matching none of the types, is left out of the bundle.
     */
    public void logEvent(Context context, String str, HashMap<String, Object> hashMap) {
        if (context != null && !TextUtils.isEmpty(str)) {
            try {
                Bundle bundle = new Bundle();
                for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof Byte) {
                        bundle.putByte(key, (Byte) value);
                    } else if (value instanceof String) {
                        bundle.putString(key, (String) value);
                    } else if (value instanceof Character) {
                        bundle.putChar(key, ((Character) value).charValue());
                    } else if (value instanceof Short) {
                        bundle.putShort(key, (Short) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(key, (Float) value);
                    } else if (value instanceof CharSequence) {
                        bundle.putCharSequence(key, (CharSequence) value);
                    } else if (value instanceof Parcelable) {
                        bundle.putParcelable(key, (Parcelable) value);
                    } else if (value instanceof Parcelable[]) {
                        bundle.putParcelableArray(key, (Parcelable[]) value);
                    } else if (value instanceof ArrayList) {
                        bundle.putParcelableArrayList(key, (ArrayList) value);
                    } else if (value instanceof SparseArray) {
                        bundle.putSparseParcelableArray(key, (SparseArray) value);
                    } else if (value instanceof Serializable) {
                        bundle.putSerializable(key, (Serializable) value);
                    }
                }
                EventReporter.sendEvent(context, str, bundle);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
