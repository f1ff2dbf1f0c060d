/*
 * Float storage for the ArrayBuilder base: data is allocated once at the constructor's size and
 * never reassigned, add writes at the base's size() after calling ensureCapacity(size + 1), and
 * toArray copies into a new array of capacity() length.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

public final class FloatArrayBuilder extends ArrayBuilder<float[]> {
    @NonNull
    public final float[] data;

    public FloatArrayBuilder(int size) {
        super(size);
        this.data = new float[size];
    }

    public final void add(float component) {
        float[] values = this.data;
        int size = size();
        ensureCapacity(size + 1);
        values[size] = component;
    }

    @NonNull
    public final float[] toArray() {
        return copyOf(this.data, new float[capacity()]);
    }

    @Override
    public int size(@NonNull float[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }
}
