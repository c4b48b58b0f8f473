/*
 * Decides, each time an activity resumes, whether to show an in-app update dialog, and runs the
 * configured action when the user accepts it. registerLifecycle installs a resume listener that
 * calls requestUpdateInfo. The loaded config is evaluated off the main thread by handleConfig with
 * needsUpdate, then showIfNeeded goes back to the main thread to call showDialog, whose positive
 * button leads to handleUpdateAction. The shared checking flag is set while a dialog is showing,
 * and while it is set, resumes and late config results do nothing. showCount counts dialogs shown
 * until the app state listener resets it.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateManager {
    public static final String TAG = "UpdateManager";

    /**
     * Set to true when the dialog is shown and back to false on dismiss, load failure, a skipped
     * show or an app state change; while true, resumes and load results are ignored.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Last config stored by handleConfig; the decision methods read it, and null counts as no
     * update.
     */
    public ColorTaskInfo updateInfo = null;
    /**
     * Dialogs shown since the last app state change; isVersionValid compares it with the config's
     * position limit.
     */
    public int showCount = 0;
    /**
     * Last resumed activity, held weakly so this singleton does not keep a finished activity
     * reachable.
     */
    public WeakReference<Activity> activityRef = null;
    /**
     * Dialog created by showDialog; replaced on each show and set to null after dismissDialog
     * dismisses it.
     */
    public Dialog dialog = null;
    public ActivityLifecycleListener activityCallbacks = null;
    public AdLifecycleListener lifecycleCallbacks = null;

    public static final UpdateManager INSTANCE = new UpdateManager();

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public PendingTask getPendingTask() {
        return null;
    }

    public PendingAction getPendingAction() {
        return null;
    }

    /**
     * Returns false for every activity, so each resume reaches requestUpdateInfo unless checking
     * is set.
     */
    public boolean isResumeBlocked(Activity activity) {
        getPendingAction();
        return false;
    }

    /**
     * Runs the action described by the accepted config, then dismisses the dialog unless the
     * config is forced; a null config does nothing.
     */
    @MainThread
    public UpdateManager handleUpdateAction(Activity activity, ColorTaskInfo updateInfo) {
        if (updateInfo != null) {
            getPendingAction();
            // The thumbnail string selects one of three actions; a thumbnail matching none of them
            // goes straight to the dismissal step.
            String str = updateInfo.getThumbnail();
            if (str.equals(StringDecoder2.decode(new byte[]{},
                    new byte[]{}))) {
                ExternalIntents.openStoreWithReferrer(activity, updateInfo.getUrl(), updateInfo.getLabel());
            } else if (str.equals(StringDecoder2.decode(new byte[]{},
                    new byte[]{}))) {
                ExternalIntents.launchAppOrStore(activity, updateInfo.getUrl(), updateInfo.getLabel());
            } else if (str.equals(StringDecoder2.decode(new byte[]{},
                    new byte[]{}))) {
                Uri uri;
                try {
                    // When the favorite flag is set the description is URL-decoded first; if
                    // decoding throws, the raw description is parsed instead so an action is still
                    // attempted.
                    uri = Uri.parse(updateInfo.getFavorite() ? URLDecoder.decode(updateInfo.getDescription()) : updateInfo.getDescription());
                } catch (Exception e) {
                    e.printStackTrace();
                    uri = Uri.parse(updateInfo.getDescription());
                }
                try {
                    // Launch failures, such as no matching activity, are printed and swallowed so
                    // the dismissal step below still runs.
                    activity.startActivity(new Intent(StringDecoder2.decode(new byte[]{},
                            new byte[]{}), uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A forced config (selected and locked) returns here without calling dismissDialog.
            if (updateInfo.getSelected() && updateInfo.getLocked()) {
                return this;
            }
            dismissDialog(activity);
        }
        return this;
    }

    public boolean hasUpdateInfo() {
        // Only a config with the selected flag counts; isForced builds on this check.
        return updateInfo != null && updateInfo.getSelected();
    }

    public void resetShowCount() {
        showCount = 0;
    }

    /**
     * Unregisters the listeners from any earlier call before registering new ones, so calling it
     * again replaces them rather than stacking them; resume-driven checks only start once this has
     * run.
     */
    public UpdateManager registerLifecycle(HostActivity application) {
        application.removeActivityListener(activityCallbacks);
        activityCallbacks = null;
        activityCallbacks = new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // The reference is refreshed before the checking test, so a later dialog attaches
                // to the newest activity even while one is showing.
                activityRef = new WeakReference<>(activity);
                if (checking.get()) {
                    return;
                }
                if (!isResumeBlocked(activity)) {
                    requestUpdateInfo();
                }
            }
        };
        application.addActivityListener(activityCallbacks);
        application.removeStateListener(lifecycleCallbacks);
        lifecycleCallbacks = null;
        lifecycleCallbacks = new AdLifecycleListener() {
            @Override
            public void onAppStateChanged() {
                // An app state change clears the busy flag and resets the count, so the reminder
                // limit starts again from zero.
                checking.set(false);
                lifecycleCallbacks = null;
                activityCallbacks = null;
                resetShowCount();
            }
        };
        application.addStateListener(lifecycleCallbacks);
        return this;
    }

    public final boolean hasLiveActivity() {
        return activityRef != null && activityRef.get() != null;
    }

    /**
     * Loads the config under getUpdateKey and routes it through handleConfig; results that arrive
     * while checking is set are dropped because a dialog is already up.
     */
    public final void requestUpdateInfo() {
        RemoteConfigManager.getInstance().loadConfig(HostActivity.getInstance(), getUpdateKey(), new UpdateCallback() {
            @Override
            public void onFailed() {
                if (checking.get()) {
                    return;
                }
                // Failure handling is posted to the main thread, where it clears the busy flag so
                // the next resume can retry.
                Scheduler.getInstance().runOnMainThread(this::handleFailure);
            }

            @Override
            public void onLoaded(ColorTaskInfo config) {
                if (checking.get()) {
                    return;
                }
                // Evaluation runs in the background because needsUpdate queries the package
                // manager and is marked for worker threads.
                Scheduler.getInstance().runInBackground(() -> handleConfig(config));
            }

            private void handleFailure() {
                clearCallbacks();
                checking.set(false);
            }

            private void handleConfig(ColorTaskInfo config) {
                updateInfo = config;
                boolean shouldExecuteAction = false;
                // Branches are tried in order. A forced config shows whenever needsUpdate holds. A
                // visible reminder also needs the show limit not yet reached: position 3 allows
                // showCount 0, 1 and 2 and stops at 3, while a negative position never stops it.
                // Otherwise it shows only when the live activity's intent has the expected action
                // and category.
                if (hasUpdateInfo()) {
                    if (isForced()) {
                        shouldExecuteAction = needsUpdate(HostActivity.getContext());
                    } else if (shouldShowReminder()) {
                        if (needsUpdate(HostActivity.getContext()) && !isVersionValid()) {
                            shouldExecuteAction = true;
                        }
                    } else if (hasLiveActivity()) {
                        Intent intent = activityRef.get().getIntent();
                        if (intent != null) {
                            if (needsUpdate(HostActivity.getContext()) && StringDecoder2.decode(new byte[]{},
                                    new byte[]{}).equals(intent.getAction())) {
                                if (intent.hasCategory(StringDecoder2.decode(new byte[]{},
                                        new byte[]{}))) {
                                    shouldExecuteAction = true;
                                }
                            }
                        }
                    }
                }

                // Copied into an effectively final local so the main-thread lambda can capture it.
                boolean finalShouldUpdate = shouldExecuteAction;
                Scheduler.getInstance().runOnMainThread(() -> showIfNeeded(finalShouldUpdate));
            }

            private void showIfNeeded(boolean shouldExecuteAction) {
                if (hasLiveActivity() && shouldExecuteAction) {
                    new StringBuilder()
                            .append(StringDecoder2.decode(new byte[]{}, new byte[]{}))
                            .append(checking.get());
                    // Checked again on the main thread, since a dialog may have been shown after
                    // this result was posted; showCount rises whenever showDialog is reached.
                    if (!checking.get()) {
                        getPendingTask();
                        showDialog(activityRef.get());
                        showCount += 1;
                    }
                } else {
                    StringDecoder2.decode(new byte[]{},
                            new byte[]{});
                    // Any no-show outcome clears the flag so later resumes can check again.
                    clearCallbacks();
                    checking.set(false);
                }
            }
        });
    }

    public String getUpdateKey() {
        return StringDecoder2.decode(new byte[]{},
                new byte[]{});
    }

    /**
     * Forced means selected and locked; it makes the dialog non-cancelable and removes its
     * negative button.
     */
    public boolean isForced() {
        if (!hasUpdateInfo()) {
            return false;
        }
        return updateInfo.getLocked();
    }

    // True once the show count has reached the configured non-negative limit.
    public boolean isVersionValid() {
        // With no config there is no limit to enforce, so it reports valid; for example, position
        // 2 gives false at showCount 1 and true at showCount 2, and any negative position gives
        // false.
        if (updateInfo == null) {
            return true;
        }
        return !(updateInfo.getPosition() < 0 || updateInfo.getPosition() > showCount);
    }

    public boolean shouldShowReminder() {
        // Requires the visible flag; a true result selects the reminder branch in handleConfig.
        return updateInfo != null && updateInfo.getVisible() && updateInfo.getVisible();
    }

    /**
     * Returns false when there is no selected config, no context, or the app's own package cannot
     * be found; otherwise it checks the installed versionCode against the config's rules.
     */
    @WorkerThread
    public final boolean needsUpdate(Context context) {
        boolean result = false;
        if (updateInfo != null) {
            if (updateInfo.getSelected()) {
                if (context != null) {
                    try {
                        WeakReference<Context> contextRef = new WeakReference<>(context);
                        PackageInfo info = contextRef.get().getPackageManager().getPackageInfo(contextRef.get().getPackageName(), 0);
                        if (info != null) {
                            int version = info.versionCode;
                            new StringBuilder()
                                    .append(StringDecoder2.decode(new byte[]{},
                                    new byte[]{})).append(version);
                            String desc = updateInfo.getAuthor();
                            // With no rule string, the config version acts as a minimum: installed
                            // 41 against config version 42 gives true, while installed 42 gives
                            // false.
                            if (TextUtils.isEmpty(desc)) {
                                StringDecoder2.decode(new byte[]{}, new byte[]{});
                                return version < updateInfo.getVersion() ? true : result;
                            }
                            // Version rules: exact list, range bound, or space-separated list
                            if (desc.contains(StringDecoder2.decode(new byte[]{},
                                    new byte[]{}))) {
                                StringDecoder2.decode(new byte[]{},
                                        new byte[]{});
                                // Exact-match list: true if any part's number equals the installed
                                // version; parts with no number give -1 and are skipped.
                                String[] parts = desc.trim().split(StringDecoder2.decode(new byte[]{},
                                        new byte[]{}));
                                for (String part : parts) {
                                    int num = extractVersionNumber(part);
                                    if (num != -1 && version == num) {
                                        return true;
                                    }
                                }
                            } else if (desc.contains(StringDecoder2.decode(new byte[]{},
                                    new byte[]{})) || desc.contains(StringDecoder2.decode(new byte[]{},
                                    new byte[]{}))) {
                                StringDecoder2.decode(new byte[]{},
                                        new byte[]{});
                                // The marker found picks the split separator and whether the bound
                                // is inclusive. It returns true at the first part whose number the
                                // version is below, or equal to when inclusive. For example,
                                // version 150 with parts 100 and 200 fails on 100 and passes on
                                // 200, and version 200 passes on 200 only when inclusive.
                                boolean isEqual = desc.contains(StringDecoder2.decode(new byte[]{},
                                        new byte[]{}));
                                String[] parts = desc.trim().split(isEqual ? StringDecoder2.decode(new byte[]{},
                                        new byte[]{}) : StringDecoder2.decode(new byte[]{},
                                        new byte[]{}));
                                for (String part : parts) {
                                    int num = extractVersionNumber(part);
                                    if (num != -1) {
                                        if (isEqual ? version <= num : version < num) {
                                            StringDecoder2.decode(new byte[]{},
                                                    new byte[]{});
                                            return true;
                                        }
                                    }
                                }
                            } else {
                                StringDecoder2.decode(new byte[]{},
                                        new byte[]{});
                                // Splits on single spaces, so doubled spaces produce empty parts
                                // that extractVersionNumber maps to -1.
                                String[] parts = desc.split(" ");
                                for (String part : parts) {
                                    int num = extractVersionNumber(part);
                                    if (num != -1 && version == num) {
                                        return true;
                                    }
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when no rule matched, including a list with only unparsable parts.
        return false;
    }

    /**
     * Returns the first pattern match in the string as an int, or -1 for empty input, no match, or
     * a match that Integer.parseInt rejects; callers treat -1 as absent.
     */
    public final int extractVersionNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        Pattern pattern = Pattern.compile(StringDecoder2.decode(new byte[]{},
                new byte[]{}));
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            try {
                return Integer.parseInt(matcher.group());
            } catch (Exception ignored) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Returns null and changes no state; callers reset checking themselves.
     */
    public MarkerInterface2 clearCallbacks() {
        return null;
    }

    /**
     * Builds and shows the update dialog only for an activity that is not destroyed, finishing or
     * restricted; otherwise it clears the busy flag so later checks are not blocked.
     */
    public final void showDialog(final Activity activity) {
        StringDecoder2.decode(new byte[]{},
                new byte[]{});
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !activity.isRestricted()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
            // Back-press cancel and a negative button are offered only for non-forced configs,
            // leaving the positive action as the only button of a forced dialog.
            builder.setCancelable(!isForced());
            builder.setTitle(RemoteConfigManager.getInstance().getTermsUrl(activity, null));
            builder.setMessage(RemoteConfigManager.getInstance().getTitle(activity, null));
            builder.setPositiveButton(RemoteConfigManager.getInstance().getPrivacyUrl(activity, null), (dialog, which) -> onPositiveClick(activity, dialog, which));
            if (!isForced()) {
                builder.setNegativeButton(RemoteConfigManager.getInstance().getDescription(activity, null), (dialog, which) -> onNegativeClick(activity, dialog, which));
            }
            // An older dialog still on screen is dismissed before the field is overwritten, so
            // only one is shown at a time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = builder.create();
            // The show and dismiss listeners drive the checking flag, so it follows whether the
            // dialog is actually on screen.
            dialog.setOnDismissListener((dialogInterface) ->  onDismiss(dialogInterface));
            dialog.setOnShowListener((dialogInterface) ->  onShow(dialogInterface)); 
            dialog.setCancelable(!isForced());
            dialog.setCanceledOnTouchOutside(!isForced());
            dialog.show();
            // Buttons are looked up after show() because the dialog's views exist only once it has
            // been created; a lookup can return null, as the negative one does for forced configs.
            TextView positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null) {
                positiveButton.setAllCaps(false);
            }
            TextView negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
            if (negativeButton != null) {
                negativeButton.setAllCaps(false);
            }
        } else {
            clearCallbacks();
            checking.set(false);
        }
    }

    private void onPositiveClick(Activity activity, DialogInterface dialog, int which) {
        StringDecoder2.decode(new byte[]{},
                new byte[]{});
        clearCallbacks();
        // Passes the current field, so the action uses whatever config handleConfig stored last.
        handleUpdateAction(activity, updateInfo);
    }

    private void onNegativeClick(Activity activity, DialogInterface dialog, int which) {
        StringDecoder2.decode(new byte[]{},
                new byte[]{});
        clearCallbacks();
        if (!isForced()) {
            dismissDialog(activity);
        }
    }

    private void onDismiss(DialogInterface dialog) {
        checking.set(false);
        StringDecoder2.decode(new byte[]{}, new byte[]{});
        clearCallbacks();
    }

    private void onShow(DialogInterface dialog) {
        // Marks the dialog as up; resumes and load results are ignored until onDismiss clears the
        // flag.
        checking.set(true);
        StringDecoder2.decode(new byte[]{}, new byte[]{});
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(2054);
        }
        clearCallbacks();
    }

    /**
     * Every exit path, including a thrown exception, clears checking, so a failed or skipped
     * dismissal never leaves later checks blocked.
     */
    public void dismissDialog(Activity activity) {
        try {
            if (activity == null || activity.isDestroyed() || activity.isFinishing() || activity.isRestricted()) {
                checking.set(false);
                return;
            }
            if (dialog == null || !dialog.isShowing()) {
                checking.set(false);
                return;
            }
            dialog.dismiss();
            dialog = null;
            checking.set(false);
        } catch (Exception e) {
            e.printStackTrace();
            checking.set(false);
        }
    }
}
