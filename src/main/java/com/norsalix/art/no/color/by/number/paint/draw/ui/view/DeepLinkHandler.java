package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Deep link handler
 *
 */
public interface DeepLinkHandler {

    /**
     * Can handle boolean
     *
     * @param context the context
     * @param url     the url
     * @return the boolean
     */
    boolean canHandle(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String url);

    /**
     * Can handle deep link from activity boolean
     *
     * @param activity the activity
     * @param url      the url
     * @return the boolean
     */
    boolean canHandleFromActivity(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull String url);

    /**
     * Create intent intent
     *
     * @param context the context
     * @param url     the url
     * @return the intent
     */
    Intent createIntent(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull String url);
}
