/*
 * Serializes char arrays element by element, built on a char element serializer and shared through
 * INSTANCE. Encoding writes the first size chars as indexed elements against the descriptor.
 * Decoding appends each decoded char to a CharArrayAccumulator, which toBuilder seeds from an
 * existing array.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class CharArraySerializer extends ArrayElementSerializer<Character, char[], CharArrayAccumulator> {
    public static final CharArraySerializer INSTANCE = new CharArraySerializer();

    public CharArraySerializer() {
        super(BuiltinSerializers.charSerializer(CharCompanion.INSTANCE));
    }

    @Override
    public char[] emptyArray() {
        return new char[0];
    }

    @Override
    public void readElement(Decoder decoder, int index, CharArrayAccumulator builder, boolean z) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Elements are appended in decode order, and index only identifies the element to the
        // decoder.
        builder.append(decoder.decodeCharElement(getDescriptor(), index));
    }

    @Override
    public CharArrayAccumulator toBuilder(char[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return new CharArrayAccumulator(array);
    }

    @Override
    public void writeContent(Encoder encoder, char[] content, int size) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only indices below size are written, so size must not exceed content.length. A size of 0
        // writes nothing.
        for (int index = 0; index < size; index++) {
            encoder.encodeCharElement(getDescriptor(), index, content[index]);
        }
    }

    @Override
    public int getSize(char[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }
}
