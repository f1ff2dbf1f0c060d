package app.core;

import androidx.annotation.NonNull;

/**
 * MediaTek session of the MobileNet-SSD detector; its files are the model and the reserved second file of the model pack.
 */
public final class MobileNetInterpreter extends InferenceSession {
    public MobileNetInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }
}
