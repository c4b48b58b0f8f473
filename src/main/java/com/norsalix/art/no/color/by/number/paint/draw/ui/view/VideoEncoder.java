/*
 * Records a drawn animation as an H.264 MP4 file. start() first looks up a device encoder through
 * init(). It then loops once per frame: the callback paints the shared bitmap, writeYuv copies the
 * pixels into a codec input image, and drain moves any encoded output into the muxer. An
 * end-of-stream buffer and a final drain close the file. The codec, muxer and bitmap are all
 * released in a finally block. cancel() may be called from another thread, and it stops the loop
 * before the next frame is drawn.
 */
package com.norsalix.art.no.color.by.number.paint.draw.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Encodes frames drawn by a callback into an H.264 MP4 with MediaCodec and MediaMuxer, at
 * FRAME_RATE frames a second. Each frame is drawn on a bitmap, converted to YUV 4:2:0 in the
 * codec's input image and queued with its own presentation time. Runs on the calling thread.
 */
public class VideoEncoder {
    private static final String TAG = "VideoEncoder";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final int FRAME_RATE = 32;
    /**
     * Each dequeue call waits at most 10 ms, so the loops below poll the codec instead of blocking
     * on it.
     */
    private static final long TIMEOUT_US = 10_000;

    /** Name of the device's H.264 encoder, or null when it has none. */
    private static String encoderName;

    private final VideoEncoderCallback callback;
    /**
     * The field is volatile so that a cancel() made on another thread is seen by the encoding loop
     * at its next frame check.
     */
    private volatile boolean cancelled;

    public VideoEncoder(VideoEncoderCallback callback) {
        this.callback = callback;
    }

    /** Looks up the H.264 encoder once. */
    public static synchronized void init() {
        // A found name is kept for the life of the process, but while no encoder has been found,
        // every call scans the codec list again.
        if (encoderName != null) {
            return;
        }
        try {
            // The first encoder that lists the AVC type is taken.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) continue;
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(MIME)) {
                        encoderName = info.getName();
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "codec list unavailable", e);
        }
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Draws and encodes durationSeconds × FRAME_RATE frames of width × height into path. Where the
     * device has no H.264 encoder the frames are still drawn, nothing is written and onError says so.
     */
    public void start(float durationSeconds, int width, int height, String path) {
        // The frame count is rounded and is at least 1; for example, 2.5 s × 32 gives 80 frames,
        // and 0 s still gives 1.
        int total = Math.max(1, Math.round(durationSeconds * FRAME_RATE));
        // One bitmap and one canvas serve every frame, and nothing clears them between frames, so
        // onDrawFrame paints over the previous frame's pixels.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try {
            init();
            if (encoderName != null) {
                MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
                // The flexible YUV format lets getInputImage return separate planes, whose layout
                // writeYuv reads from the planes themselves.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
                // This is four bits per pixel each second; for example, 360×640 gives 921,600
                // bit/s.
                format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
                // A key frame is requested once every second.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                codec = MediaCodec.createByCodecName(encoderName);
                codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                codec.start();
                // The muxer is not started here; drain starts it when the codec reports its output
                // format.
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            int[] argb = new int[width * height];
            // A one-element array lets drain store the muxer track index. The value stays -1 until
            // the format is known, and samples arriving before then are not written.
            int[] track = {-1};
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < total; i++) {
                if (cancelled) {
                    callback.onError("cancelled");
                    return;
                }
                callback.onDrawFrame(canvas);
                if (codec != null) {
                    frame.getPixels(argb, 0, width, 0, 0, width, height);
                    int index;
                    // While no input buffer is free, draining output lets the codec give buffers
                    // back.
                    while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                        drain(codec, muxer, track, info, false);
                    }
                    writeYuv(codec.getInputImage(index), argb, width, height);
                    // The size covers a full Y plane plus two quarter-size chroma planes; for
                    // example, 360×640 gives 345,600 bytes. Frame i is stamped i/32 s, so frame 1
                    // is at 31,250 µs.
                    codec.queueInputBuffer(index, 0, width * height * 3 / 2, i * 1_000_000L / FRAME_RATE, 0);
                    drain(codec, muxer, track, info, false);
                }
                callback.onProgress(i + 1, total);
            }
            // Without an encoder, every frame has still been drawn and its progress reported, and
            // only then is onError called.
            if (codec == null) {
                Log.w(TAG, "no H.264 encoder on this host: " + total + " frames drawn, no video written");
                callback.onError("no H.264 encoder on this host; the video was not written");
                return;
            }
            int index;
            while ((index = codec.dequeueInputBuffer(TIMEOUT_US)) < 0) {
                drain(codec, muxer, track, info, false);
            }
            // The empty end-of-stream buffer is stamped one frame past the last frame. The final
            // drain then keeps polling until the codec returns that flag.
            codec.queueInputBuffer(index, 0, 0, total * 1_000_000L / FRAME_RATE, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(codec, muxer, track, info, true);
            muxer.stop();
            callback.onFinished();
        } catch (Exception e) {
            Log.w(TAG, "video encoding failed", e);
            callback.onError(String.valueOf(e.getMessage()));
        } finally {
            // This runs on every exit, including cancel and exceptions. Release failures are
            // swallowed so that the bitmap is still recycled.
            if (codec != null) {
                try {
                    codec.release();
                } catch (RuntimeException ignored) {
                }
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            frame.recycle();
        }
    }

    /**
     * Moves every ready output buffer into the muxer. With toEnd false it returns at the first
     * empty poll; with toEnd true it returns only on the end-of-stream buffer.
     */
    private static void drain(MediaCodec codec, MediaMuxer muxer, int[] track, MediaCodec.BufferInfo info, boolean toEnd) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!toEnd) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format gives the track and starts the muxer; addTrack must come
                // before start.
                track[0] = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec-config buffers are not written, since that data reaches the muxer through
                // the output format passed to addTrack.
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (data != null && info.size > 0 && !config && track[0] >= 0) {
                    // The position and limit narrow the buffer to this one sample.
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track[0], data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /** BT.601 RGB to YUV 4:2:0 into the codec's image, whatever its plane layout. */
    private static void writeYuv(Image image, int[] argb, int width, int height) {
        // Plane 0 is full-size Y. Planes 1 and 2 are U and V at half width and half height, and
        // each of their samples takes the top-left pixel of its 2×2 block. Row and pixel strides
        // place every byte, so planar and interleaved layouts both work. For example, white
        // (255,255,255) gives Y 235, U 128 and V 128.
        Image.Plane[] planes = image.getPlanes();
        for (int p = 0; p < 3; p++) {
            ByteBuffer buffer = planes[p].getBuffer();
            int rowStride = planes[p].getRowStride();
            int pixelStride = planes[p].getPixelStride();
            int shift = p == 0 ? 0 : 1;
            for (int y = 0; y < height >> shift; y++) {
                for (int x = 0; x < width >> shift; x++) {
                    int c = argb[(y << shift) * width + (x << shift)];
                    int r = (c >> 16) & 0xFF;
                    int g = (c >> 8) & 0xFF;
                    int b = c & 0xFF;
                    int v;
                    if (p == 0) {
                        v = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                    } else if (p == 1) {
                        v = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    } else {
                        v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    }
                    // The result is clamped to 0–255 before it is narrowed to a byte.
                    buffer.put(y * rowStride + x * pixelStride, (byte) Math.max(0, Math.min(255, v)));
                }
            }
        }
    }
}
