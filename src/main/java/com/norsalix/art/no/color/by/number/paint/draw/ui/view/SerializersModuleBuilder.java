/*
 * Registration interface for serializers keyed by ClassRef, covering plain, contextual,
 * polymorphic, subclass and default-deserializer entries. The nested SerializerRegistrar adds a
 * helper that registers one fixed serializer as a contextual provider.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public interface SerializersModuleBuilder {
    final class SerializerRegistrar {
        /**
         * Wraps the fixed serializer in a one-argument function and registers it through
         * registerContextual. kClass therefore resolves to that serializer whatever type-argument
         * serializers are supplied.
         */
        public static <T> void registerConstantSerializer(SerializersModuleBuilder builder, ClassRef<T> kClass, final ValueSerializer<T> serializer) {
            Intrinsics.checkNotNullParameter(kClass, "kClass");
            Intrinsics.checkNotNullParameter(serializer, "serializer");
            // Ignores the type argument serializers and always yields the given one
            final class ConstantSerializerProvider extends Lambda<ValueSerializer<?>> implements Function1<List<? extends ValueSerializer<?>>, ValueSerializer<?>> {
                public ConstantSerializerProvider() {
                    // Arity 1 matches the single list argument taken by invoke.
                    super(1);
                }

                @Override
                public final ValueSerializer<?> invoke(List<? extends ValueSerializer<?>> it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    return serializer;
                }
            }
            builder.registerContextual(kClass, new ConstantSerializerProvider());
        }
    }

    <Base> void registerDefaultDeserializer(ClassRef<Base> baseClass, Function1<? super String, ? extends DeserializationReader<? extends Base>> defaultDeserializer);

    <Base, Sub extends Base> void registerSubclass(ClassRef<Base> baseClass, ClassRef<Sub> actualClass, ValueSerializer<Sub> actualSerializer);

    <T> void registerContextual(ClassRef<T> forClass, Function1<? super List<? extends ValueSerializer<?>>, ? extends ValueSerializer<?>> provider);

    <Base> void registerPolymorphic(ClassRef<Base> baseClass, Function1<? super Base, ? extends SerializationWriter<? super Base>> provider);

    <T> void registerSerializer(ClassRef<T> forClass, ValueSerializer<T> serializer);
}
