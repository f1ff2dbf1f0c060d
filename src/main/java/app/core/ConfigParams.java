package app.core;

import androidx.annotation.NonNull;

/**
 * Start-up parameters handed to the BeiZi ad SDK: the advertising id and the parameter version.
 */
public final class ConfigParams {
    @NonNull
    public final String oaid;

    @NonNull
    public final String version;

    public ConfigParams(@NonNull String oaid, @NonNull String version) {
        this.oaid = oaid;
        this.version = version;
    }
}
