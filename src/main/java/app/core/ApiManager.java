package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Retrofit;

/**
 * The server client for feedback and the LLM report.
 */
public final class ApiManager {
    @NonNull
    public static final ApiManager instance = new ApiManager();

    private ApiManager() {
    }

    @NonNull
    public static ApiManager getInstance() {
        return instance;
    }

    /** ApiClient's client, which decrypts answers and converts String bodies and JSON. */
    @NonNull
    public Retrofit retrofit() {
        return ApiClient.getInstance().getRetrofit();
    }

    @Nullable
    public Retrofit getClient() {
        return retrofit();
    }
}
