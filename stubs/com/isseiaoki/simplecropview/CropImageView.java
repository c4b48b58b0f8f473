// Stand-in for com.isseiaoki.simplecropview.CropImageView (the SimpleCropView library, not served
// by any registry). Only the members ClipPhotoActivity calls, under the library's names: the image
// set on the view is shown fitted with a square crop frame (centred, movable by dragging);
// rotateImage turns the image, cropAsync crops it off the main thread, save(bitmap).execute(uri,
// listener) writes a PNG.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.norsalix.art.no.color.by.number.paint.draw.ui.view.CropListener;
import com.norsalix.art.no.color.by.number.paint.draw.ui.view.UriResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageView extends AppCompatImageView {

    /** Rotation steps. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private Bitmap source;
    /** Crop frame in image coordinates. */
    private final RectF frame = new RectF();
    private final RectF imageOnView = new RectF();
    private volatile boolean cropping;
    private volatile boolean saving;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4f);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : toBitmap(drawable);
        resetFrame();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void resetFrame() {
        if (frame == null) {
            return; // called by the super constructor, before the fields are set
        }
        if (source == null) {
            frame.setEmpty();
            return;
        }
        float side = Math.min(source.getWidth(), source.getHeight());
        float left = (source.getWidth() - side) / 2f;
        float top = (source.getHeight() - side) / 2f;
        frame.set(left, top, left + side, top + side);
        invalidate();
    }

    /** Rotates the image by the given step; the crop frame is set again for the new shape. */
    public void rotateImage(RotateDegrees degrees) {
        if (source == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        setImageBitmap(rotated);
    }

    /** True while a crop runs. */
    public boolean isCropping() {
        return cropping;
    }

    /** True while a save runs. */
    public boolean isSaving() {
        return saving;
    }

    /** Crops the frame out of the image off the main thread; the result reaches the listener on the main thread. */
    public void cropAsync(final CropListener listener) {
        final Bitmap image = source;
        if (image == null) {
            listener.onError(new IllegalStateException("no image"));
            return;
        }
        cropping = true;
        final RectF area = new RectF(frame);
        EXECUTOR.execute(() -> {
            try {
                int left = Math.max(0, Math.round(area.left));
                int top = Math.max(0, Math.round(area.top));
                int width = Math.min(image.getWidth() - left, Math.round(area.width()));
                int height = Math.min(image.getHeight() - top, Math.round(area.height()));
                // A mutable copy, so the caller may recycle it without touching the shown image.
                Bitmap cropped = Bitmap.createBitmap(image, left, top, width, height).copy(Bitmap.Config.ARGB_8888, true);
                mainHandler.post(() -> {
                    cropping = false;
                    listener.onSuccess(cropped);
                });
            } catch (RuntimeException e) {
                mainHandler.post(() -> {
                    cropping = false;
                    listener.onError(e);
                });
            }
        });
    }

    /** Starts a save of the given bitmap. */
    public SaveRequest save(Bitmap bitmap) {
        return new SaveRequest(bitmap);
    }

    /** Writes a bitmap as PNG to a file or content Uri. */
    public class SaveRequest {
        private final Bitmap bitmap;

        SaveRequest(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void execute(final Uri uri, final UriResultListener listener) {
            saving = true;
            EXECUTOR.execute(() -> {
                try (OutputStream out = "file".equals(uri.getScheme())
                        ? new FileOutputStream(new File(uri.getPath()))
                        : getContext().getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    mainHandler.post(() -> {
                        saving = false;
                        listener.onUriSelected(uri);
                    });
                } catch (Exception e) {
                    mainHandler.post(() -> {
                        saving = false;
                        listener.onError(e);
                    });
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (source == null || frame.isEmpty()) {
            return;
        }
        getImageMatrix().mapRect(imageOnView, new RectF(0, 0, source.getWidth(), source.getHeight()));
        imageOnView.offset(getPaddingLeft(), getPaddingTop());
        RectF onView = toView(frame);
        canvas.drawRect(imageOnView.left, imageOnView.top, imageOnView.right, onView.top, shadePaint);
        canvas.drawRect(imageOnView.left, onView.bottom, imageOnView.right, imageOnView.bottom, shadePaint);
        canvas.drawRect(imageOnView.left, onView.top, onView.left, onView.bottom, shadePaint);
        canvas.drawRect(onView.right, onView.top, imageOnView.right, onView.bottom, shadePaint);
        canvas.drawRect(onView, framePaint);
    }

    private RectF toView(RectF imageRect) {
        float scale = imageOnView.width() / source.getWidth();
        return new RectF(imageOnView.left + imageRect.left * scale, imageOnView.top + imageRect.top * scale,
                imageOnView.left + imageRect.right * scale, imageOnView.top + imageRect.bottom * scale);
    }

    /**
     * The frame can only be dragged by ACTION_MOVE, and its size never changes, unlike
     * SimpleCropView, where the handles on the frame also resize it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null || imageOnView.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drags the frame (event coordinates are the view's own, mirrored or not).
                float scale = source.getWidth() / imageOnView.width();
                float dx = (event.getX() - lastX) * scale;
                float dy = (event.getY() - lastY) * scale;
                dx = Math.max(-frame.left, Math.min(source.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(source.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
