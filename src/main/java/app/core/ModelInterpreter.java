package app.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Model of one worker of the MediaTek async runner: a loaded session that runs a prepared input
 * into a prepared output.
 */
public abstract class ModelInterpreter extends InferenceSession implements IInferenceSession {
    protected ModelInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }

    public void init() {
        load();
    }

    @NonNull
    @Override
    public InputBuffer createInputBuffer(@NonNull ByteBuffer data) {
        return createInput(data);
    }

    @NonNull
    @Override
    public OutputBuffer createOutputBuffer() {
        return createOutput();
    }
}
