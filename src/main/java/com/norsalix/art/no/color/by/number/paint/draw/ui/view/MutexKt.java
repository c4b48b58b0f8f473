/*
 * Defines the owner marker symbols used with mutexes and factories that build a MutexImpl,
 * including a default-argument variant.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

public final class MutexKt {
    public static final Symbol ALREADY_LOCKED_BY_OWNER = new Symbol("ALREADY_LOCKED_BY_OWNER");
    public static final Symbol NO_OWNER = new Symbol("NO_OWNER");

    public static final Mutex createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    // Default-argument bridge: bit 0 of mask means "locked" was omitted
    public static Mutex createMutex$default(boolean locked, int mask, Object unused) {
        // Example: mask 1 ignores locked and builds an unlocked mutex, while mask 0 passes locked
        // through.
        return createMutex((mask & 1) != 0 ? false : locked);
    }

    public static final Symbol getNoOwner() {
        return NO_OWNER;
    }
}
