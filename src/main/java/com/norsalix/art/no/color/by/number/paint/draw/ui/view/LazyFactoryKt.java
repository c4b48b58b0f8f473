/*
 * Picks one of two cache implementations for every serializer lookup it creates. The
 * ClassValue-backed caches are used when the static probe sets useClassValue, and map-backed
 * caches otherwise. Each factory function wraps the supplied factory in the selected cache.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class LazyFactoryKt {

    // True when java.lang.ClassValue can be loaded on this runtime
    public static final boolean useClassValue;

    static {
        // The probe's outcome is reduced to a Boolean: a successfully loaded class becomes TRUE,
        // and a failed result falls back to FALSE.
        Object outcome;
        try {
            Result.Companion companion = Result.companion;
            outcome = Result.success(Class.forName("java.lang.ClassValue"));
        } catch (Throwable th) {
            Result.Companion companion2 = Result.companion;
            outcome = Result.success(ResultKt.createFailure(th));
        }
        if (Result.isSuccess(outcome)) {
            Class clazz = (Class) outcome;
            outcome = Boolean.TRUE;
        }
        Object boxed = Result.success(outcome);
        Boolean bool = Boolean.FALSE;
        if (Result.isFailure(boxed)) {
            boxed = bool;
        }
        useClassValue = ((Boolean) boxed).booleanValue();
    }

    public static final <T> SerializerLookup<T> createLazyValue(Function1<? super ReflectedClass<?>, ? extends ValueSerializer<T>> factory) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        // The choice is fixed at class load, so every cache returned on this runtime is the same
        // kind.
        return useClassValue ? new SerializerCache<>(factory) : new MapSerializerCache<>(factory);
    }

    /**
     * Same choice as createLazyValue, for factories that also take a list of TreeNode arguments
     * with the class.
     */
    public static final <T> ParametrizedSerializerLookup<T> createLazyValueWithScope(Function2<? super ReflectedClass<Object>, ? super List<? extends TreeNode>, ? extends ValueSerializer<T>> factory) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        return useClassValue ? new ParametrizedSerializerCache<>(factory) : new MapParametrizedSerializerCache<>(factory);
    }
}
