package app.core;

import androidx.annotation.NonNull;

/**
 * MediaTek session of the VDSR super resolution model; its one file is the model.
 */
public final class VdsrInterpreter extends InferenceSession {
    public VdsrInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }
}
