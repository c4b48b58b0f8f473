package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norsalix.art.no.color.by.number.paint.draw.R;

/**
 * Opens the outside pages and apps of the drawer and the policy screen: the privacy page, the
 * store's list of more apps, a share sheet and a feedback mail. Nothing happens when no app can
 * take the intent.
 */
public class PrivacyPageOpener {

    public static void open(Context context) {
        openPrivacyPolicy(context);
    }

    public static void openPrivacyPolicy(Context context) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))));
    }

    public static void openMoreApps(Context context) {
        startSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_url))));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startSafely(context, Intent.createChooser(intent, null));
    }

    /** A mail to the feedback address; the tag goes into the subject. */
    public static void sendFeedback(Context context, String tag) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, tag));
        startSafely(context, intent);
    }

    private static void startSafely(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
