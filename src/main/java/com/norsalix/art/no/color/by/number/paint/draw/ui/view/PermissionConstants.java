package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.Manifest;

/** Permission groups asked for before Android 13, when pictures were read from shared storage. */
public final class PermissionConstants {
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LEGACY_IMAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionConstants() {
    }
}
