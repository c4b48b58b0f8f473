/*
 * Writes value with the given serializer through writer. It uses a new mz2 built for format in OBJ
 * mode, with one c91 slot for each pl3 constant.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

public final class ObjectSerializationUtils {
    public static final <T> void writeTo(c81 format, za1 writer, sr2<? super T> serializer, T value) {
        y51.e(format, "<this>");
        y51.e(writer, "writer");
        y51.e(serializer, "serializer");
        new mz2(writer, format, pl3.OBJ, new c91[pl3.values().length]).i(serializer, value);
    }
}
