/*
 * Abstract base for a serializer lookup that takes part in the serialization types of this
 * program. Subclasses attach themselves to a module collector, return a serializer for a type and
 * its type-argument serializers, and resolve decoding and encoding strategies by serial name or by
 * value. The static helper fills in the serializer list when the caller left it out.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

public abstract class ContextualFactory {
    // Default-argument bridge for getContextual: bit 2 of the mask means "no type argument serializers given"
    public static ValueSerializer getContextualWithDefaults(ContextualFactory factory, TypeHandle type, List typeArgumentsSerializers, int mask, Object superMarker) {
        // A non-null marker means a super call, which this helper refuses.
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        }
        return factory.getContextual(type, (mask & 2) != 0 ? CollectionDefaults.emptyList() : typeArgumentsSerializers);
    }

    public ContextualFactory() {
    }

    /**
     * The marker argument is ignored; this delegates to the no-argument constructor.
     */
    public ContextualFactory(ConstructorMarker marker) {
        this();
    }

    public abstract void attach(ModuleCollector collector);

    /**
     * The list holds the serializers for the type's arguments and is empty when the type has none.
     */
    public abstract <T> ValueSerializer<T> getContextual(TypeHandle<T> type, List<? extends ValueSerializer<?>> list);

    public abstract <T> DecodingStrategy<? extends T> resolve(TypeHandle<? super T> provider, String serialName);

    public abstract <T> EncodingStrategy<T> wrap(TypeHandle<? super T> provider, T value);
}
