package app.core;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * Makes the buffers a model runs on; the async runner fills them from the first worker's model.
 */
public interface IInferenceSession {
    @NonNull
    InputBuffer createInputBuffer(@NonNull ByteBuffer data);

    @NonNull
    OutputBuffer createOutputBuffer();
}
