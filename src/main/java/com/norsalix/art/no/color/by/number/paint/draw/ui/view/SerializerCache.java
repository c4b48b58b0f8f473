/*
 * Per-class memo of serializers: a ClassValue computes the serializer for a Java class through the
 * supplied function and then returns the stored entry on later lookups. get converts the ClassRef
 * to its Java class for that lookup.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SerializerCache<T> implements SerializerLookup<T> {
    public final ClassValue<CachedSerializer<T>> cache;
    public final Function1<ClassRef<?>, ValueSerializer<T>> computeFn;

    public SerializerCache(Function1<? super ClassRef<?>, ? extends ValueSerializer<T>> compute) {
        Intrinsics.checkNotNullParameter(compute, "compute");
        this.computeFn = (Function1) compute;
        // Built after computeFn is assigned, because computeValue reads it.
        this.cache = createCache();
    }

    public final ClassValue<CachedSerializer<T>> createCache() {
        return new ClassValue<CachedSerializer<T>>() {
            @Override
            public CachedSerializer<T> computeValue(Class<?> type) {
                Intrinsics.checkNotNullParameter(type, "type");
                // Runs the first time a class is requested and converts the Java class back to a
                // ClassRef for the function.
                return new CachedSerializer<>(SerializerCache.this.computeFn.invoke(ClassRefs.fromJavaClass(type)));
            }
        };
    }

    @Override
    public ValueSerializer<T> get(ClassRef<Object> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        CachedSerializer<T> entry = this.cache.get(ClassRefs.toJavaClass(key));
        // Returns whatever serializer the function produced for that class.
        return entry.serializer;
    }
}
