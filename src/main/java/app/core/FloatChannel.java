package app.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * One output tensor of a model run, read element by element. A quantized tensor holds unsigned
 * bytes: getIntValue gives the raw byte and getFloatValue the value it stands for, scale * (byte -
 * zeroPoint). A float tensor holds native-order floats.
 */
public final class FloatChannel {
    @NonNull
    public final String name;
    @NonNull
    public final ByteBuffer buffer;
    public final boolean quantized;
    public final float scale;
    public final int zeroPoint;

    public FloatChannel(@NonNull String name, @NonNull ByteBuffer buffer, boolean quantized, float scale, int zeroPoint) {
        this.name = name;
        this.buffer = buffer;
        this.quantized = quantized;
        this.scale = scale;
        this.zeroPoint = zeroPoint;
    }

    public final int size() {
        return quantized ? buffer.capacity() : buffer.capacity() / 4;
    }

    public final int getIntValue(int index) {
        return quantized ? buffer.get(index) & 0xFF : (int) buffer.getFloat(index * 4);
    }

    public final float getFloatValue(int index) {
        return quantized ? scale * ((buffer.get(index) & 0xFF) - zeroPoint) : buffer.getFloat(index * 4);
    }

    @NonNull
    public final float[] toFloatArray() {
        float[] values = new float[size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getFloatValue(i);
        }
        return values;
    }
}
