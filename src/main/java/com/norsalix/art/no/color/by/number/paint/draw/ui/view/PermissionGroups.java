package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.Manifest;

/**
 * Runtime permissions asked together.
 */
public final class PermissionGroups {
    private PermissionGroups() {
    }

    /** Reading and writing shared storage (before API 33). */
    public static final class Storage {
        public static final String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        private Storage() {
        }
    }
}
