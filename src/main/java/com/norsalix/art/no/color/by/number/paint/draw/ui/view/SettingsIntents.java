package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Intents that open the system settings.
 */
public final class SettingsIntents {
    private SettingsIntents() {
    }

    /** The settings page of this app, where the user can grant what the app asks for. */
    public static Intent getSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
