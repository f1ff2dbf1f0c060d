package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Deque;
import java.util.concurrent.ExecutorService;

/**
 * Turns the oldest decoded output buffer of the queue into an ARGB bitmap and hands it to the
 * listener with the frame index and frame total it was queued with, then gives the buffer back to
 * the codec. Tasks run one at a time on the decoder's executor, so frames arrive in decode order.
 */
public final class FrameOutputTask implements Runnable {
    public static final String TAG = FrameOutputTask.class.getSimpleName();
    @NonNull
    public final Context context;
    @Nullable
    public final ExecutorService executor;
    @NonNull
    public final MediaCodec codec;
    @NonNull
    public final Deque<Integer> outputIndexQueue;
    public final int frameIndex;
    public final int frameTotal;
    public final int availableOutputFrames;
    @Nullable
    public final VideoDecodeListener listener;

    public FrameOutputTask(@NonNull Context context, @Nullable ExecutorService executor, @NonNull MediaCodec codec, @NonNull Deque<Integer> outputIndexQueue, int frameIndex, int frameTotal, int availableOutputFrames, @Nullable VideoDecodeListener listener) {
        this.context = context;
        this.executor = executor;
        this.codec = codec;
        this.outputIndexQueue = outputIndexQueue;
        this.frameIndex = frameIndex;
        this.frameTotal = frameTotal;
        this.availableOutputFrames = availableOutputFrames;
        this.listener = listener;
    }

    @Override
    public void run() {
        Integer outputBufferId = outputIndexQueue.poll();
        if (outputBufferId == null) {
            return;
        }
        try {
            Bitmap frame = toBitmap(codec.getOutputImage(outputBufferId));
            // The buffer goes back before the listener runs, so a slow listener does not hold up
            // the codec.
            codec.releaseOutputBuffer(outputBufferId, false);
            if (frame != null && listener != null) {
                listener.onFrame(frameIndex, frameTotal, frame);
            }
        } catch (Exception e) {
            Logger.error(TAG, "frame " + frameIndex, e);
            if (listener != null) {
                listener.onCodecError(e);
            }
        }
    }

    /**
     * Converts a YUV_420_888 image inside its crop rectangle; any other format, or no image,
     * gives null.
     */
    @Nullable
    public static Bitmap toBitmap(@Nullable Image image) {
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888) {
            return null;
        }
        Rect crop = image.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer yBuffer = planes[0].getBuffer();
        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            int y = crop.top + row;
            for (int col = 0; col < width; col++) {
                int x = crop.left + col;
                // Chroma planes hold one sample per 2x2 block of luma.
                int luma = yBuffer.get(y * planes[0].getRowStride() + x * planes[0].getPixelStride()) & 0xFF;
                int u = uBuffer.get((y / 2) * planes[1].getRowStride() + (x / 2) * planes[1].getPixelStride()) & 0xFF;
                int v = vBuffer.get((y / 2) * planes[2].getRowStride() + (x / 2) * planes[2].getPixelStride()) & 0xFF;
                pixels[row * width + col] = BitmapUtils.yuvToRgb(luma, u, v);
            }
        }
        image.close();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
