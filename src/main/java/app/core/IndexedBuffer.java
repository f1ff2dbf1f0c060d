package app.core;

import java.nio.ByteBuffer;

public class IndexedBuffer {


    // The offset within the byte array to the start of the index of elements within the byte array. This
    // value is the same as the offset within the byte array to the first element of the list. Any access to the
    // data is performed relative the index offset.
    public int baseOffset;

    // The number of elements in the list. This value is read from the byte buffer at the location immediately
    // preceding the base offset passed to init.
    public int count;

    // The number of bytes per element in this list.
    public int stride;

    // The byte buffer backing this list.
    public ByteBuffer buffer;

    /**
     * Not checked against count. Base 16, stride 8 and index 3 give 40.
     */
    public int getElementOffset(int pIndex) {
        return this.baseOffset + pIndex * this.stride;
    }

    public void init(int pBaseOffset, int pStride, ByteBuffer pBuffer) {
        this.buffer = pBuffer;
        if (pBuffer != null) {
            this.baseOffset = pBaseOffset;
            // The count is the int in the 4 bytes just before the base, so the base must be at
            // least 4.
            this.count = this.buffer.getInt(this.baseOffset - 4);
            this.stride = pStride;
        } else {
            // A null buffer resets the offset, count and stride to zero.
            this.baseOffset = 0;
            this.count = 0;
            this.stride = 0;
        }
    }

    public int getBaseOffset() {
        return baseOffset;
    }

    public int getCount() {
        return count;
    }

    public void clear() {
        // Also drops the buffer reference.
        this.init(0, 0, null);
    }
}
