/*
 * Static helpers that start other activities: opening a store or web link, launching an installed
 * app by package name, and polling a TimedTaskListener on a Handler until it completes or times
 * out. The link methods catch launch failures and print them, so callers never see
 * ActivityNotFoundException. launchApp and openUrl report success as a boolean. launchAppOrStore
 * tries launchApp first and falls back to openStoreWithReferrer, which in turn delegates to
 * openStoreLink.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExternalIntents {

    /**
     * The first try uses an intent restricted to one package. If no activity handles it, the
     * method retries with an intent that names no package, so any handler of the action can take
     * it. A failure of the second try is only printed.
     */
    public static void openStoreLink(final Activity activity, final String link) {
        try {
            Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, new byte[]{}),
                    Uri.parse(StringDecoder2.decode(new byte[]{}, new byte[]{}) + link));
            intent.setPackage(StringDecoder2.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(StringDecoder2.decode(new byte[]{}, new byte[]{}), Uri.parse(StringDecoder2.decode(new byte[]{}, new byte[]{}) + link)));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * With a null or empty referrer it opens the plain link. Otherwise it appends the calling
     * app's package name and the referrer, each after a fixed separator, before opening the link.
     */
    public static void openStoreWithReferrer(Activity activity, String str, String str2) {
        if (str2 == null || str2.isEmpty()) {
            openStoreLink(activity, str);
            return;
        }
        String str3 = str
                + StringDecoder2.decode(new byte[]{}, new byte[]{})
                + activity.getPackageName()
                + StringDecoder2.decode(new byte[]{}, new byte[]{})
                + str2;
        openStoreLink(activity, str3);
    }

    /**
     * Polls animation on a Handler bound to the calling thread's Looper, so it must be called from
     * a thread that has one, such as the main thread. The first check runs after a fixed 1000 ms
     * delay, and later checks repeat every getInterval() ms. Completion is checked before the
     * timeout, so a task that completes late still gets onCompleted. onFinish follows either
     * ending once.
     */
    public static void runTimedAnimation(final int duration, @NonNull final TimedTaskListener animation) {
        final Handler handler = new Handler();
        final long startTime = System.currentTimeMillis();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (animation.isCompleted()) {
                    animation.onCompleted();
                    animation.onFinish();
                } else if (System.currentTimeMillis() - startTime >= duration) {
                    animation.onTimeout();
                    animation.onFinish();
                } else {
                    // The next poll is queued before onProgress runs. Progress is therefore
                    // reported with the follow-up already scheduled.
                    handler.postDelayed(this, animation.getInterval());
                    // Elapsed fraction of duration, clamped to [0, 1]. For example, 1500 ms
                    // elapsed with a duration of 3000 gives 0.5. Elapsed time counts from before
                    // the initial 1000 ms delay, so the first progress value is already at least
                    // 1000/duration. A duration of zero normally takes the timeout branch first,
                    // so this division is not reached.
                    float nowTime = (System.currentTimeMillis() - startTime) * 1f / duration;
                    if (nowTime < 0) {
                        nowTime = 0;
                    }
                    if (nowTime > 1) {
                        nowTime = 1;
                    }
                    animation.onProgress(nowTime);
                }
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Returns the first substring that matches the fixed pattern. It returns an empty string for
     * null or empty input, when nothing matches, or when reading the group throws.
     */
    public static String extractFirstMatch(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The pattern is compiled again on every call.
        Matcher matcher = Pattern.compile(StringDecoder2.decode(new byte[]{}, new byte[]{})).matcher(str);
        if (matcher.find()) {
            try {
                return matcher.group();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }


    /**
     * Returns true only when AppUtils reports the package as installed and startActivity with its
     * launch intent does not throw. Any exception from startActivity gives false.
     */
    public static boolean launchApp(Context context, String str) {
        if (AppUtils.isAppInstalled(context, str)) {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str);
            try {
                context.startActivity(launchIntentForPackage);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * The package name str is also passed on as the store link, so openStoreWithReferrer receives
     * the same value that launchApp tried.
     */
    public static void launchAppOrStore(Activity activity, String str, String str2) {
        if (!launchApp(activity, str)) {
            openStoreWithReferrer(activity, str, str2);
        }
    }

    /**
     * Builds an intent with a fixed action and the URL as its data. A non-empty second argument is
     * appended after a fixed separator. If no activity can start the intent, the stack trace is
     * printed and false is returned.
     */
    public static boolean openUrl(Context context, String str, String str2) {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(str2)) {
            str = str + StringDecoder2.decode(new byte[]{}, new byte[]{}) + str2;
        }
        intent.setData(Uri.parse(str));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
