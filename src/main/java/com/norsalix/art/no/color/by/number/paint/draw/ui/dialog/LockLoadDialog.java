/*
 * Configures the lock library's loading dialog with this app's layout and ids and a 304dp width.
 * bindClickListeners receives the inflated root. It prepares the animated "almost there" label,
 * requests an image URL and loads it into the preview, and wires the unlock view to open
 * PremiumActivity. updateLoadingText then redraws the label from a tick count, and it relies on
 * fields set in bindClickListeners, so it must not run first. Close taps are reported to
 * AdController before the base close.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvofen.lock.dialog.ILoadingLockDialog;
import com.calvofen.lock.dialog.LockDialogFragment;
import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.bean.ImageBean;
import com.norsalix.art.no.color.by.number.paint.draw.ui.activity.PremiumActivity;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DialogAnalytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.DisplayUtils;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.TouchFeedbackListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriUtils;

public class LockLoadDialog extends ILoadingLockDialog {

    public LockLoadDialog(Context context, LockDialogFragment dialogFragment) {
        super(context, dialogFragment);
    }

    /**
     * The same sureClick view that getLoadingViewId returns, kept so each tick can rewrite its
     * text.
     */
    public TextView loadingTextView;
    /**
     * The base text, loaded from resources in bindClickListeners; each tick appends dots to it.
     */
    public String titleText;

    @Override
    public void onCloseClick(View view) {
        AdController.getInstance().onDialogClosed();
        super.onCloseClick(view);
    }

    @Override
    public int getCloseViewId() {
        return R.id.close;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_load_layout;
    }

    @Override
    public int getBackgroundRes() {
        return android.R.color.transparent;
    }

    @Override
    public int getDialogHeight(Context context) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getDialogWidth(Context context) {
        return DisplayUtils.dpToPx(context, 304f);
    }

    @Override
    public int getLoadingViewId() {
        return R.id.sureClick;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateLoadingText(long count) {
        String suffix;
        // Cycles through one to three dots: count 7 gives 7 % 3 = 1 and "..". A negative count
        // leaves a negative remainder, so the default case shows the bare title.
        switch ((int) (count % 3)) {
            case 0:
                suffix = ".";
                break;
            case 1:
                suffix = "..";
                break;
            case 2:
                suffix = "...";
                break;
            default:
                suffix = "";
        }
        loadingTextView.setText(titleText + (suffix));
    }

    @Override
    public void bindClickListeners(View rootView) {
        // The base wiring runs first, then the loading-specific views are set up.
        super.bindClickListeners(rootView);
        DialogAnalytics.trackLoadShown();

        titleText = getContext().getString(R.string.almost_there);
        loadingTextView = rootView.findViewById(R.id.sureClick);
        loadingTextView.setOnTouchListener(new TouchFeedbackListener());

        ImageView imageView = rootView.findViewById(R.id.lock_watch_img);
        // The callback may receive a value that is not a String; loadWatchImage handles that case.
        requestData(imgUrl -> loadWatchImage(imageView, imgUrl));

        View unlockView = rootView.findViewById(R.id.unLock);
        unlockView.setOnTouchListener(new TouchFeedbackListener());
        unlockView.setOnClickListener(this::openPremium);
    }

    public static void loadWatchImage(ImageView view, Object url) {
        ImageBean bean = new ImageBean();
        // Any other value, null included, leaves bean.id unset, and the bean is loaded as created.
        if (url instanceof String) {
            bean.id = (String) url;
        }
        UriUtils.loadImage(bean, view, null);
    }

    private void openPremium(View view) {
        // Without a host fragment the tap is ignored entirely, with no tracking and no close.
        if (getFragment() == null) {
            return;
        }
        DialogAnalytics.trackPremiumClick();

        Context activity = getFragment().getActivity();
        // A fragment detached from its activity skips the launch, but the dialog is still closed
        // below.
        if (activity != null) {
            activity.startActivity(new Intent(activity, PremiumActivity.class));
        }
        onCloseClick(view);
    }
}
