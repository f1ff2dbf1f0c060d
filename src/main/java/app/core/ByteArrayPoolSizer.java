/*
 * Supplies byte-array details to an ArrayPoolStrategy: one byte per element, the array length as
 * its size, fresh arrays on request and a fixed tag.
 */
package app.core;

public final class ByteArrayPoolSizer implements ArrayPoolStrategy<byte[]> {
    public static final String TAG = "ByteArrayPool";


    @Override
    public int getElementSize() {
        return 1;
    }

    @Override
    public int sizeOf(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int size) {
        return new byte[size];
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
