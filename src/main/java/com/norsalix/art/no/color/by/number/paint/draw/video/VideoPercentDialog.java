/*
 * Displays and updates a progress dialog for a video export. runOnMain funnels all UI work to the
 * main thread. It runs the work inline when called there and posts it otherwise, so calls made
 * from one thread take effect in their order. The Cancel view and the back key both go through
 * dialog.cancel(), and the cancel listener passes that on as onCancel. complete() closes the
 * dialog with dismiss, which does not trigger the cancel listener, so it reports only onComplete.
 */
package com.norsalix.art.no.color.by.number.paint.draw.video;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norsalix.art.no.color.by.number.paint.draw.R;

import java.util.Locale;

/**
 * Shows the progress of a video export in percent. complete() ends it and tells the listener;
 * Cancel (or back) tells the listener to stop the export. Safe to call from any thread.
 */
public class VideoPercentDialog {

    public interface OnProgressListener {
        void onComplete();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView tvPercent;
    /**
     * The clamped value is stored at once on the calling thread, so getProgress reflects it even
     * before the UI has been updated.
     */
    private volatile int progress;
    private OnProgressListener listener;

    private VideoPercentDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_video_percent);
        dialog.setCanceledOnTouchOutside(false);
        progressBar = dialog.findViewById(R.id.pb_video_percent);
        tvPercent = dialog.findViewById(R.id.tv_video_percent);
        // Cancelling rather than dismissing makes the Cancel view fire the same listener as the
        // back key.
        dialog.findViewById(R.id.tv_video_cancel).setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public static VideoPercentDialog newInstance(Context context) {
        return new VideoPercentDialog(context);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 130 shows as 100% and -5 shows as 0%.
        this.progress = Math.max(0, Math.min(100, progress));
        runOnMain(() -> {
            // The field is read when the task runs, so if several updates are posted close
            // together, each may show the latest value.
            progressBar.setProgress(this.progress);
            tvPercent.setText(String.format(Locale.US, "%d%%", this.progress));
        });
    }

    public void show() {
        runOnMain(() -> {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        });
    }

    public void dismiss() {
        runOnMain(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /** The export is done: 100%, the dialog closes and the listener hears onComplete. */
    public void complete() {
        // The 100% update is queued before the dismiss, so it is applied first.
        setProgress(100);
        runOnMain(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onComplete();
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
