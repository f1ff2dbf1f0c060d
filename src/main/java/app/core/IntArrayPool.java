/*
 * Tells a generic array pool how to measure, create and tag int arrays, and caps the pool size for
 * this type at 4.
 */
package app.core;

public final class IntArrayPool implements ArrayPoolStrategy<int[]> {
    public static final String TAG = "IntegerArrayPool";

    @Override
    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public int getMaxPoolSize() {
        return 4;
    }

}
