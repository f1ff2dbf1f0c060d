/*
 * Reads 8-byte long elements from a ByteBuffer region starting at dataPos, in the buffer's own
 * byte order; setBuffer returns this so calls can be chained.
 */
package app.core;

import java.nio.ByteBuffer;

public final class LongBufferReader extends IndexedBuffer {
    public final LongBufferReader setBuffer(int dataPos, ByteBuffer _bb) {
        init(dataPos, 8, _bb);
        return this;
    }

    public final long getLong(int index) {
        return this.buffer.getLong(getElementOffset(index));
    }
}
