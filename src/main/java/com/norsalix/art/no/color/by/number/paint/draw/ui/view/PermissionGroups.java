package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

/** The share helper's name for the storage group of {@link PermissionConstants}. */
public final class PermissionGroups {
    private PermissionGroups() {
    }

    public static final class Storage {
        public static final String[] PERMISSIONS = PermissionConstants.STORAGE_PERMISSIONS;

        private Storage() {
        }
    }
}
