/*
 * Keeps billing values in a private preferences file named "billing" followed by a static prefix.
 * setPrefix picks the file for every later call from any caller, so it has to run before one
 * user's values are read or written. Values stored under an earlier prefix stay in their own file
 * and are not moved.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** The billing code's preferences: one file per user prefix, set by setPrefix. */
public final class PrefsHelper2 {
    private static String prefix = "";

    private PrefsHelper2() {
    }

    public static void setPrefix(String value) {
        // Null becomes empty, so the file name never ends in the text null.
        prefix = value == null ? "" : value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("billing" + prefix, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The keys stored so far. */
    public static Set<String> getStringSet(Context context) {
        // Returns only the key names, copied into a new set, so a caller can change the set
        // without touching the stored preferences.
        return new HashSet<>(prefs(context).getAll().keySet());
    }
}
