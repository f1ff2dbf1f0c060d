package app.core;

import androidx.annotation.NonNull;

/**
 * Worker model of the InceptionV3 classifier on the MediaTek async runner.
 */
public final class InceptionInterpreter extends ModelInterpreter {
    public InceptionInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }
}
