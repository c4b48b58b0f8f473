package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

/**
 * Result of a {@link PermissionManager} request.
 */
public interface PermissionListener {
    /** Some permissions were granted; {@code all} when none was refused. */
    default void onGranted(List<String> permissions, boolean all) {
    }

    /**
     * Some permissions were refused; {@code never} when the user chose not to be asked again. By
     * default nothing is done.
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
