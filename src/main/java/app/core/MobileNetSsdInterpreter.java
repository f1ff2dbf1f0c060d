package app.core;

import androidx.annotation.NonNull;

/**
 * Worker model of the MobileNet-SSD detector on the MediaTek async runner.
 */
public final class MobileNetSsdInterpreter extends ModelInterpreter {
    public MobileNetSsdInterpreter(@NonNull String[] modelFiles) {
        super(modelFiles);
    }
}
