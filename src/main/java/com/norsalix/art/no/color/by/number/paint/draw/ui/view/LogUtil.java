package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Stands where the ad code keeps its strings encoded (data, key). It decodes nothing: every string
 * read through it is empty.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String format(byte[] data, byte[] key) {
        return "";
    }
}
