package app.core;

import androidx.annotation.NonNull;

/**
 * Decoder callback as the benchmark service writes it: errors arrive as onError and a missing
 * video track as onTrackNotFound.
 */
public interface DecodeCallback extends VideoDecodeListener {
    void onError(@NonNull Throwable e);

    void onTrackNotFound(@NonNull String filePath);

    @Override
    default void onCodecError(@NonNull Exception e) {
        onError(e);
    }

    @Override
    default void onSourceError(@NonNull String filePath) {
        onTrackNotFound(filePath);
    }
}
