package app.core;

import androidx.annotation.NonNull;

/**
 * MediaTek session of the InceptionV3 classifier; its one file is the model.
 */
public final class TfliteInterpreter extends InferenceSession {
    public TfliteInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }
}
