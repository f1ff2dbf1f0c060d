package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Outputs of one model run, one channel per output tensor in the model's order.
 */
public final class OutputBuffer {
    @NonNull
    public final ArrayList<FloatChannel> outputs;

    public OutputBuffer(@NonNull ArrayList<FloatChannel> outputs) {
        this.outputs = outputs;
    }

    @NonNull
    public final FloatChannel getOutput(int index) {
        return this.outputs.get(index);
    }

    /**
     * The first output, the only one of a classifier.
     */
    @NonNull
    public final FloatChannel getDefaultOutput() {
        return this.outputs.get(0);
    }

    /**
     * The buffers by output index, as the interpreter fills them. Each is rewound first.
     */
    @NonNull
    public final Map<Integer, Object> asOutputMap() {
        HashMap<Integer, Object> map = new HashMap<>();
        for (int i = 0; i < this.outputs.size(); i++) {
            this.outputs.get(i).buffer.rewind();
            map.put(i, this.outputs.get(i).buffer);
        }
        return map;
    }
}
