/*
 * Finds the name of the module that declares a continuation's class, calling Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name by reflection in turn. The three Method handles
 * are looked up once and stored in cachedMethods. If any lookup fails, they are replaced by the
 * NO_MODULE_METHODS sentinel, so later calls return null at once. A null at any step of the chain,
 * such as a module with no descriptor, also yields null.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public final class ModuleNameResolver {
    public static final ModuleNameResolver INSTANCE;
    /**
     * Shared and unsynchronized; null means not yet resolved, so concurrent first calls may each
     * run the lookup and write it.
     */
    public static ModuleMethods cachedMethods;
    /**
     * Sentinel, compared by identity in getModuleName, meaning the module reflection methods could
     * not be found.
     */
    public static final ModuleMethods NO_MODULE_METHODS;

    public static final class ModuleMethods {
        public final Method getDescriptorMethod;
        public final Method getModuleMethod;
        public final Method nameMethod;

        public ModuleMethods(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
            this.getModuleMethod = getModuleMethod;
            this.getDescriptorMethod = getDescriptorMethod;
            this.nameMethod = nameMethod;
        }
    }

    static {
        ModuleNameResolver moduleNameResolver = new ModuleNameResolver();
        INSTANCE = moduleNameResolver;
        NO_MODULE_METHODS = new ModuleMethods(null, null, null);
    }

    public final ModuleMethods resolveModuleMethods(BaseContinuationImpl continuation) {
        ClassLoader classLoader;
        // Any exception here, such as a missing class or method or a null class loader, falls
        // through to the sentinel and is cached.
        try {
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule");
            classLoader = continuation.getClass().getClassLoader();
            // The module types are loaded by name through the continuation class's own loader.
            Method getDescriptorMethod = classLoader.loadClass("java.lang.Module").getDeclaredMethod("getDescriptor");
            classLoader = continuation.getClass().getClassLoader();
            Method nameMethod = classLoader.loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name");
            ModuleMethods resolved = new ModuleMethods(getModuleMethod, getDescriptorMethod, nameMethod);
            cachedMethods = resolved;
            return resolved;
        } catch (Exception unused) {
        }
        cachedMethods = NO_MODULE_METHODS;
        ModuleMethods fallback = NO_MODULE_METHODS;
        return fallback;
    }

    public final String getModuleName(BaseContinuationImpl continuation) {
        try {
            Object invoke;
            Intrinsics.checkNotNullParameter(continuation, "continuation");
            ModuleMethods cached = cachedMethods;
            if (cached == null) {
                cached = resolveModuleMethods(continuation);
            }
            // Once the sentinel is cached, every call returns null without further reflection.
            if (cached == NO_MODULE_METHODS) {
                return null;
            }
            Method getModuleMethod = cached.getModuleMethod;
            Object value = getModuleMethod != null ? getModuleMethod.invoke(continuation.getClass()) : null;
            if (value == null) {
                return null;
            }
            Method getDescriptorMethod = cached.getDescriptorMethod;
            if (getDescriptorMethod != null) {
                value = getDescriptorMethod.invoke(value);
            } else {
                value = null;
            }
            if (value == null) {
                return null;
            }
            Method nameMethod = cached.nameMethod;
            if (nameMethod != null) {
                invoke = nameMethod.invoke(value);
            } else {
                invoke = null;
            }
            // A non-String result from name() is treated as no name.
            String moduleName = invoke instanceof String ? (String) invoke : null;
            return moduleName;
        } catch (Throwable undeclared) {
            // Reflection failures, including checked ones such as InvocationTargetException, are
            // rethrown as they are, without wrapping, instead of becoming null.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked reflection exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
