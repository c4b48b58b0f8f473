/*
 * Chooses a file strategy and a permission strategy once per class load from the platform version
 * and keeps them in static fields shared by all instances. Each instance wraps a StorageSource,
 * and createSession returns a new StorageSessionImpl over it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.os.Build;

public class StorageHandler implements StorageContract {
    public static FileStrategy fileStrategy;
    public static PermissionStrategy permissionStrategy;
    public StorageSource source;

    static {
        // Devices at or above each API level get the versioned strategy, older ones the legacy
        // one.
        if (Build.VERSION.SDK_INT >= 26) {
            fileStrategy = new FileStrategy26();
        } else {
            fileStrategy = new FileStrategyLegacy();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            permissionStrategy = new PermissionStrategy23();
        } else {
            permissionStrategy = new PermissionStrategyLegacy();
        }
    }

    public StorageHandler(StorageSource source) {
        this.source = source;
    }

    @Override
    public StorageSession createSession() {
        return new StorageSessionImpl(this.source);
    }

    public interface PermissionStrategy {
    }

    public interface FileStrategy {
    }
}
