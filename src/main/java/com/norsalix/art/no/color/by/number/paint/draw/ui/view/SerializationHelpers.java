/*
 * Looks up the concrete serializer or deserializer that a polymorphic serializer has for a value
 * or a serial name. A failed lookup is turned into an error naming the base class.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.internal.Intrinsics;

public final class SerializationHelpers {
    public static final <T> Serializer<T> findPolymorphicEncoder(PolymorphicSerializer<T> polymorphicSerializer, Encoder encoder, T t) {
        Intrinsics.checkNotNullParameter(polymorphicSerializer, "<this>");
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(t, "value");
        Serializer<T> serializer = polymorphicSerializer.findSerializerOrNull(encoder, t);
        if (serializer != null) {
            return serializer;
        }
        Class<?> cls = t.getClass();
        // Reports the value's runtime class as not registered; if that call returns rather than
        // throwing, the next line throws, so null never leaves the method.
        SerializationErrors.throwClassNotRegistered(KotlinReflection.kotlinClass(cls), polymorphicSerializer.getBaseClass());
        throw new UnexpectedStateException();
    }

    public static final <T> DeserializationStrategy<? extends T> findPolymorphicDecoder(PolymorphicSerializer<T> polymorphicSerializer, Decoder decoder, String str) {
        Intrinsics.checkNotNullParameter(polymorphicSerializer, "<this>");
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The serial name str has no null check here and goes as is to both the lookup and the
        // error report.
        DeserializationStrategy<? extends T> deserializer = polymorphicSerializer.findDeserializerOrNull(decoder, str);
        if (deserializer != null) {
            return deserializer;
        }
        SerializationErrors.throwSerialNameNotRegistered(str, polymorphicSerializer.getBaseClass());
        throw new UnexpectedStateException();
    }
}
