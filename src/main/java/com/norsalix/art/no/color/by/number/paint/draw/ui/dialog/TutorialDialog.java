/*
 * Builds and shows a non-cancelable tutorial dialog that plays a looping video from the app's raw
 * resources. It also records in preferences that the tutorial was seen, so `showIfFirstRun` shows
 * it only until it is first dismissed. The constructor binds the views and then starts the video.
 * The video stays transparent until its first frame renders and is hidden if playback fails.
 * Either of the two buttons notifies `AdController` and dismisses the dialog. The builder's
 * dismiss listener then writes the preference flag.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalix.art.no.color.by.number.paint.draw.R;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.AdController;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.Analytics;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.BaseDialog;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.ClickEffects;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.PrefsHelper;
import com.sprylab.android.widget.TextureVideoView;

public class TutorialDialog extends BaseDialog {
	/**
	 * The order matters here: `super` builds the dialog from the builder's custom view, and `bind`
	 * must run before `setupVideo` so that `mVideoView` is non-null.
	 */
	public TutorialDialog(@NonNull Builder builder) {
		super(builder);
		ButterKnife.bind(this);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		setupVideo();
		// Applies press effects to both buttons that `clickButton` handles.
		ClickEffects.apply(findViewById(R.id.btn_start), findViewById(R.id.tutorial_close));
	}
	
	@BindView(R.id.video_view)
	TextureVideoView mVideoView;
	
	public final void setupVideo() {
		// raw resource id of the tutorial video
		String vPath = "android.resource://" + getContext().getPackageName() + "/" + 2131820565;
		// Starts invisible; `onVideoInfo` raises alpha to 1 once the first video frame renders.
		mVideoView.setAlpha(0);
		mVideoView.setShouldRequestAudioFocus(false);
		// The path is built from the app's package name and a fixed raw resource id.
		mVideoView.setVideoPath(vPath);
		mVideoView.start();
		
		// Each time the media player is prepared it is set to loop, so the video repeats for as
		// long as the dialog is open.
		mVideoView.setOnPreparedListener(TutorialDialog::loopVideo);
		mVideoView.setOnInfoListener(this::onVideoInfo);
		mVideoView.setOnErrorListener(this::onVideoError);
	}

	/**
	 * Bound to both the close icon and the start button. `dismiss()` fires the builder's dismiss
	 * listener, which is what stores the shown flag.
	 */
	@OnClick({R.id.tutorial_close, R.id.btn_start})
	public void clickButton() {
		AdController.getInstance().onTutorialClosed();
		dismiss();
	}

	public static void loopVideo(MediaPlayer mediaPlayer) {
		mediaPlayer.setLooping(true);
	}

	/**
	 * Returns true only for the rendering-start event, which it handles by making the view
	 * visible. All other info events are reported as unhandled.
	 */
	private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
			mVideoView.setAlpha(1);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returning true marks the error as handled. The dialog stays usable with the video gone, so
	 * the buttons still close it.
	 */
	private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
		mVideoView.C();
		mVideoView.setVisibility(View.GONE);
		return true;
	}

	/**
	 * Writes the flag that `showIfFirstRun` reads.
	 */
	public static void markShown(@NonNull Context context, DialogInterface di) {
		PrefsHelper.putBoolean(context, "HAS_SHOWN_TUTORIAL", true);
	}
	
	/**
	 * `cancelable(false)` means back or an outside tap will not close the dialog. The flag is
	 * saved on dismiss rather than on show, so if the dialog never gets dismissed, it is offered
	 * again next time.
	 */
	public static void showTutorial(@NonNull Context context) {
		Builder builder = new Builder(context)
				.customView(R.layout.dialog_tutorial_new, false)
				.cancelable(false)
				.dismissListener(di -> markShown(context, di));
		
		// Logged on every showing, including repeat showings when the flag was never written.
		Analytics.logEvent("guide_popup");
		TutorialDialog dialog = new TutorialDialog(builder);
		dialog.show();
	}
	
	/**
	 * Defaults to false when the preference is absent, so a fresh install shows the tutorial.
	 */
	public static void showIfFirstRun(@NonNull Context context) {
		boolean hasShownTutorial = PrefsHelper.getBoolean(context, "HAS_SHOWN_TUTORIAL", false);
		if (!hasShownTutorial) {
			showTutorial(context);
		}
	}
}
