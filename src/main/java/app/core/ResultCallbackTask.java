/*
 * A Runnable that turns one output buffer, picked by index, into a float array and hands it to an
 * IResultListener along with the code, type and index. Type 30 yields 1001 byte values scaled to
 * 0..1. Type 31 yields up to 10 seven-float entries built from four output channels. Any exception
 * is logged, and when an executor was supplied the task is resubmitted once without one.
 */
package app.core;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

import com.example.ai.entity.TestResult;
import com.example.ai.listener.IResultListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class ResultCallbackTask implements Runnable {
    @NotNull
    public final ArrayList<OutputBuffer> outputBuffers;

    public final int code;
    public final int type;
    public final int index;
    @Nullable
    public final ExecutorService executor;
    
    @NotNull
    public final IResultListener<TestResult> callback;

    public @NotNull IResultListener<TestResult> getCallback() {
        return callback;
    }

    public ResultCallbackTask(@Nullable ExecutorService executor,
                              int code, int type, int index,
                              @NotNull ArrayList<OutputBuffer> outputBufferArray,
                              @NotNull IResultListener<TestResult> callback) {
        this.executor = executor;
        this.code = code;
        this.type = type;
        this.index = index;
        this.outputBuffers = outputBufferArray;
        this.callback = callback;
    }

    /**
     * Always returns exactly 1001 values, read by position from the default output, each reduced
     * to its low byte and scaled.
     */
    public final float[] toFloatArray(OutputBuffer outputBuffer) {
        float[] floats = new float[1001];
        FloatChannel output0 = outputBuffer.getDefaultOutput();
        for (int i = 0; i < 1001; ++i) {
            floats[i] = normalizeByte(output0.getIntValue(i));
        }
        return floats;
    }

    // Maps the low byte of the value to the range 0..1.
    public final float normalizeByte(int value) {
        // For example, 384 has low byte 128 and gives 128/255, about 0.502; -1 has low byte 255
        // and gives 1.0.
        return (value & 0xff) / 255.0F;
    }

    public final int getType() {
        return type;
    }

    @Override
    public void run() {
        Logger.log(TAG, "callback run code:" + code + "  type:" + type + " index:"
                + index);
        try {
            // An index past the end of the list ends the task with no callback.
            if (index >= outputBuffers.size())
                return;

            // Only types 30 and 31 produce a callback; any other type falls through without
            // calling the listener.
            if (type == 30) {
                Logger.log(TAG, "callback code:" + code + "  type:" + type + " index:"
                        + index);
                OutputBuffer outputBuffer0 = outputBuffers.get(index);
                float[] floats = toFloatArray(outputBuffer0);
                callback.onCallback(code, type, index, floats, floats.length);
                
            } else if (type == 31) {
                OutputBuffer outputBuffer0 = outputBuffers.get(index);
                FloatChannel output0 = outputBuffer0.getOutput(0);
                FloatChannel output1 = outputBuffer0.getOutput(1);
                FloatChannel output2 = outputBuffer0.getOutput(2);
                FloatChannel output3 = outputBuffer0.getOutput(3);
                // The count is output3's first float, truncated toward zero and capped at 10, so
                // 3.9 gives 3 entries and 25.0 gives 10. A negative count makes the array size
                // negative, which throws and takes the catch path.
                int num = Math.min(10, (int) output3.getFloatValue(0));
                // Up to 10 entries, seven floats each.
                float[] locations = new float[num * 7];
                int index0 = 0;
                for (int i = 0; i < num; ++i) {
                    // Each entry is a leading 0, then output1 and output2 at position i, then four
                    // consecutive output0 values starting at i*4; for i=2 those are output0
                    // positions 8 to 11.
                    locations[index0++] = 0;
                    locations[index0++] = output1.getFloatValue(i + 0);
                    locations[index0++] = output2.getFloatValue(i + 0);
                    locations[index0++] = output0.getFloatValue(i * 4 + 0);
                    locations[index0++] = output0.getFloatValue(i * 4 + 1);
                    locations[index0++] = output0.getFloatValue(i * 4 + 2);
                    locations[index0++] = output0.getFloatValue(i * 4 + 3);
                }
                Logger.log(TAG, "callback begin code:" + code + "  type:" + type + " index:"
                        + index);
                callback.onCallback(code, type, index, locations, locations.length);
                Logger.log(TAG, "callback end code:" + code + "  type:" + type + " index:"
                        + index);
            }
        } catch (Exception e) {
            Logger.error(TAG, "callback code:" + code + "  type:" + type + " index:"
                    + index, e);
            // Retry on the executor if one was given.
            if (executor != null) {
                // A copy with no executor is resubmitted, so it is retried once and an exception
                // thrown by the callback can cause one repeated callback; without an executor it
                // is only logged.
                executor.execute(new ResultCallbackTask(null, code, type, index, outputBuffers, callback));
            }
        }
    }

    public static final String TAG = ResultCallbackTask.class.getSimpleName();

    /**
     * A companion holder with no members beyond its two constructors.
     */
    @NotNull
    public static final ResultCallbackTask.Companion Companion = new ResultCallbackTask.Companion((DefaultConstructorMarker)null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
