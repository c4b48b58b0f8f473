package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.util.Log;

/** Writes the billing log to the Android log under a tag. */
public class TagLogger implements Logger2 {
    private final String tag;

    public TagLogger(String tag) {
        this.tag = tag == null || tag.isEmpty() ? "Billing" : tag;
    }

    @Override
    public void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }

    @Override
    public void log(String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void debug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void warn(String message) {
        Log.w(tag, String.valueOf(message));
    }

    @Override
    public void logWarn(String message) {
        Log.w(tag, String.valueOf(message));
    }

    @Override
    public void logDebug(String message) {
        Log.d(tag, String.valueOf(message));
    }

    @Override
    public void logInfo(String message) {
        Log.i(tag, String.valueOf(message));
    }

    @Override
    public void error(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
