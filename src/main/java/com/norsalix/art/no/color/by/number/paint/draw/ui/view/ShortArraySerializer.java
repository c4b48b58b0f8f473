/*
 * Serializer for short arrays built on ArraySerializerBase, with the built-in short serializer for
 * elements. It supplies the array hooks: empty gives a zero-length array, toBuilder wraps an
 * existing array for appending, readElement appends one decoded short, and writeContent writes the
 * first size elements.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class ShortArraySerializer extends ArraySerializerBase<Short, short[], ShortArrayBuilder> {
    /**
     * A single shared instance; the class keeps no state between uses.
     */
    public static final ShortArraySerializer INSTANCE = new ShortArraySerializer();

    public ShortArraySerializer() {
        super(BuiltinSerializers.serializer(ShortType.INSTANCE));
    }

    @Override
    public ShortArrayBuilder toBuilder(short[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return new ShortArrayBuilder(array);
    }

    @Override
    public short[] empty() {
        return new short[0];
    }

    @Override
    public int collectionSize(short[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }

    @Override
    public void readElement(ElementDecoder decoder, int index, ShortArrayBuilder builder, boolean checkIndex) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Appends in call order; index is passed to the decoder only and does not position the
        // value.
        builder.add(decoder.readShort(getDescriptor(), index));
    }

    @Override
    public void writeContent(ElementEncoder encoder, short[] content, int size) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Writes indexes 0 through size minus one, so size 3 writes content[0] to content[2]. A
        // size above content.length throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            encoder.writeShort(getDescriptor(), index, content[index]);
        }
    }
}
