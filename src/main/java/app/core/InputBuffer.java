package app.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Input of one model run: a direct, native-order copy of the frame's tensor bytes.
 */
public final class InputBuffer {
    @NonNull
    public final ByteBuffer buffer;

    public InputBuffer(@NonNull ByteBuffer data) {
        ByteBuffer source = data.duplicate();
        source.rewind();
        this.buffer = ByteBuffer.allocateDirect(source.remaining()).order(java.nio.ByteOrder.nativeOrder());
        this.buffer.put(source);
        this.buffer.rewind();
    }

    @NonNull
    public final ByteBuffer getBuffer() {
        return this.buffer;
    }
}
