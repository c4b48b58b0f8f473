package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Stands where the code keeps its strings encoded (data, key). It decodes nothing: every string
 * read through it is empty.
 */
public final class NativeDecoder {
    private NativeDecoder() {
    }

    public static String get(byte[] data, byte[] key) {
        return "";
    }
}
