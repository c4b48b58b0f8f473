/*
 * Plays a one-time tutorial video in a dialog for the DIY feature. showIfNeeded builds and shows
 * the dialog only while the HAS_DIY_SHOWN_TUTORIAL preference is false. The constructor binds the
 * views and starts the video, which stays transparent until its first frame renders. The close
 * view fades in after 2 seconds and the start button after 10 seconds, through Runnables posted on
 * a main-thread Handler that the dismiss listener removes. Either button dismisses the dialog, and
 * the dismiss stores the preference.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.sprylab.android.widget.TextureVideoView;

public class DiyTutorialDialog extends BaseDialog {

    /**
     * It uses the main looper, so the delayed fade-ins change views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public DiyTutorialDialog(Builder builder) {
        super(builder);
        // Binding has to come before setupVideo, which reads mVideoView and closeView.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setupVideo();
        ClickEffects.addClickEffect(findViewById(R.id.btn_start), findViewById(R.id.tutorial_close));
    }

    public final void setupVideo() {
        // The video is addressed as a resource of this package by a numeric id.
        String uriRaw = "android.resource://" + getContext().getPackageName() + "/2131820550";
        mVideoView.setAlpha(0f);
        // Audio focus is not requested when playback starts.
        mVideoView.setShouldRequestAudioFocus(false);
        mVideoView.setVideoPath(uriRaw);
        mVideoView.start();

        // Once prepared, looping is turned off; the info listener reveals the view on its first
        // frame and the error listener hides it.
        mVideoView.setOnPreparedListener(DiyTutorialDialog::disableLooping);
        mVideoView.setOnInfoListener((mediaPlayer, what, extra) -> onVideoInfo(mediaPlayer, what, extra));
        mVideoView.setOnErrorListener((mediaPlayer, what, extra) -> onVideoError(mediaPlayer, what, extra));
        Runnable runnable1 = () -> fadeInFrame();
        // Zeroed here so the close view's fade starts from fully transparent.
        closeView.setAlpha(0f);
        Runnable runnable2 = () -> fadeInClose();
        // The start button waits 10000 ms and the close view 2000 ms, so the close option appears
        // first.
        handler.postDelayed(runnable1, 10000);
        handler.postDelayed(runnable2, 2 * 1000);
        setOnDismissListener(dialog -> cancelDelayedActions(runnable1, runnable2, dialog));
    }

    private void cancelDelayedActions(Runnable runnable1, Runnable runnable2, DialogInterface dialog) {
        // Removing both keeps a pending fade from touching a dismissed dialog when it closes
        // within the 10 seconds.
        handler.removeCallbacks(runnable1);
        handler.removeCallbacks(runnable2);
        // This listener replaces the builder's, so the shown flag is stored here as well.
        markTutorialShown(getContext(), dialog);
    }

    @OnClick({R.id.btn_start, R.id.tutorial_close})
    public void clickButton() {
        // Both the start button and the close view dismiss the ad and then the dialog.
        AdController.getInstance().dismissAd();
        dismiss();
    }

    public static void disableLooping(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(false);
    }

    @BindView(R.id.video_view)
    TextureVideoView mVideoView;
    @BindView(R.id.btn_start)
    FrameLayout frameLayout;
    @BindView(R.id.tutorial_close)
    View closeView;

    private boolean onVideoInfo(MediaPlayer mp, int what, int extra) {
        // Only the rendering-start event is consumed; other info codes return false.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // first frame rendered; make the video visible.
            mVideoView.setAlpha(1f);
            return true;
        }
        return false;
    }

    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        mVideoView.C();
        // After any playback error the video is hidden, and returning true reports the error as
        // handled to MediaPlayer.
        mVideoView.setVisibility(View.GONE);
        return true;
    }

    private void updateFrameAlpha(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        frameLayout.setAlpha(alpha);
    }

    private void fadeInFrame() {
        // Made visible first so the linear 800 ms fade from 0 to 1 can be seen; for example, alpha
        // is 0.5 at 400 ms.
        frameLayout.setVisibility(View.VISIBLE);
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeAnim.setInterpolator(new LinearInterpolator());
        fadeAnim.setDuration(800);
        fadeAnim.addUpdateListener(animation -> updateFrameAlpha(animation));
        fadeAnim.start();
    }

    private void updateCloseAlpha(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        closeView.setAlpha(alpha);
    }

    private void fadeInClose() {
        // Only the alpha was zeroed in setupVideo, so no visibility change is needed here.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0f, 1f);
        fadeAnim.setInterpolator(new LinearInterpolator());
        fadeAnim.setDuration(800);
        fadeAnim.addUpdateListener(animation -> updateCloseAlpha(animation));
        fadeAnim.start();
    }

    public static void markTutorialShown(@NonNull Context context, DialogInterface dialog) {
        // Stores true under the same key that showIfNeeded checks.
        PrefsHelper.putBoolean(context, "HAS_DIY_SHOWN_TUTORIAL", true);
    }

    public static void showIfNeeded(@NonNull Context context) {
        // A missing key counts as not yet shown.
        boolean hasShownTutorial = PrefsHelper.getBoolean(context, "HAS_DIY_SHOWN_TUTORIAL", false);
        if (!hasShownTutorial) {
            // Not cancelable, so only the two buttons close it; the dismiss listener set here is
            // replaced inside the constructor.
            Builder builder = new Builder(context)
                    .layout(R.layout.dialog_diy_tutorial_new, false)
                    .setCancelable(false)
                    .setOnDismissListener(dialog -> markTutorialShown(context, dialog));
            new DiyTutorialDialog(builder).show();
        }
    }
}
