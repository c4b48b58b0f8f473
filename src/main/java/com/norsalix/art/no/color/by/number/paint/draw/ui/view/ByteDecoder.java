package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/**
 * Stands where the code keeps its strings encoded (data, key). It decodes nothing: every string
 * read through it is empty.
 */
public final class ByteDecoder {
    public String decode(byte[] data, byte[] key) {
        return "";
    }
}
