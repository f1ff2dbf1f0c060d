package app.core;

/**
 * Decoder callback as the resource check writes it: the end of the stream arrives as onFinished.
 */
public interface FrameDecodeCallback extends DecodeCallback {
    void onFinished();

    @Override
    default void onFinish() {
        onFinished();
    }
}
