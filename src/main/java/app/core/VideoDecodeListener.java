package app.core;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Receives what AsyncVideoDecoder produces: each decoded frame with its index and the estimated
 * frame total, the end of the stream, a codec error, or a source without a video track.
 */
public interface VideoDecodeListener {
    void onFrame(int index, int total, @NonNull Bitmap frame);

    void onFinish();

    void onCodecError(@NonNull Exception e);

    void onSourceError(@NonNull String filePath);
}
