package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import java.util.List;

/** What a {@link PermissionListener} does by default on a refusal: nothing. */
public final class PermissionDefaults {
    private PermissionDefaults() {
    }

    public static void a(PermissionListener listener, List<String> permissions, boolean never) {
    }
}
