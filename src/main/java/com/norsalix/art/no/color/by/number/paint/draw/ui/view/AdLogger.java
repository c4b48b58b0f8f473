package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Stands where the ad code keeps its strings encoded (data, key). It decodes nothing: every string
 * read through it is empty.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static String log(byte[] data, byte[] key) {
        return "";
    }

    public static String message(byte[] data, byte[] key) {
        return "";
    }
}
