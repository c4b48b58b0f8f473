/*
 * Decodes a parsed JSON tree element into a typed value by picking a tree decoder that matches the
 * element's kind, then letting that decoder drive the deserializer. A second entry decodes an
 * object polymorphically using a named discriminator field.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class JsonTreeDecodersKt {
    public static final <T> T decodeFromJsonElement(JsonFormat json, JsonTreeElement element, ValueDeserializer<T> deserializer) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        TreeDecoder decoder;
        // Objects, arrays, and primitives or the null singleton each get their own decoder. Any
        // other element subtype throws NoBranchMatchedException.
        if (element instanceof JsonTreeObject) {
            decoder = new ObjectTreeDecoder(json, (JsonTreeObject) element, null, null, 12, null);
        } else if (element instanceof JsonTreeArray) {
            decoder = new ArrayTreeDecoder(json, (JsonTreeArray) element);
        } else if ((element instanceof LiteralValue) || Intrinsics.areEqual(element, JsonNullValue.INSTANCE)) {
            // JsonNullValue is routed here too, so the cast assumes it is a JsonTreePrimitive.
            decoder = new PrimitiveTreeDecoder(json, (JsonTreePrimitive) element);
        } else {
            throw new NoBranchMatchedException();
        }
        return decoder.decodeValue(deserializer);
    }

    public static final <T> T decodePolymorphicFromJsonElement(JsonFormat json, String discriminator, JsonTreeObject element, ValueDeserializer<T> deserializer) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(discriminator, "discriminator");
        Intrinsics.checkNotNullParameter(element, "element");
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        // The discriminator and the deserializer's descriptor are passed into the object decoder
        // so it can resolve the concrete type.
        return new ObjectTreeDecoder(json, element, discriminator, deserializer.getDescriptor()).decodeValue(deserializer);
    }
}
