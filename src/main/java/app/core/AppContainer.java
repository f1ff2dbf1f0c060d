package app.core;

import androidx.annotation.NonNull;

import retrofit2.Retrofit;

/**
 * App-wide services for the report upload.
 */
public final class AppContainer {
    @NonNull
    public static final AppContainer instance = new AppContainer();

    private AppContainer() {
    }

    /** The server client (ApiClient's), which decrypts answers and converts String bodies and JSON. */
    @NonNull
    public Retrofit getHttpClient() {
        return ApiClient.getInstance().getRetrofit();
    }
}
