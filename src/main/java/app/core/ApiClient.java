package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.Retrofit;

/**
 * The client of the vendor's server. Where the server is, is a setting: the system property
 * {@value #SERVER_URL_PROPERTY} (e.g. "http://127.0.0.1:8080/", as the server stand-in's user sets it), else
 * {@value #DEFAULT_SERVER_URL}. A changed setting takes effect on the next request.
 */
public final class ApiClient extends BaseNetworkClient {
    @NonNull
    public static final String SERVER_URL_PROPERTY = "aibench.server.url";
    @NonNull
    public static final String DEFAULT_SERVER_URL = "https://api.aibench.example/";
    @NonNull
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    @NonNull
    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /** The setting, with the trailing "/" Retrofit needs. */
    @NonNull
    @Override
    public String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL).trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** Drops clients built for an earlier setting. */
    private void dropStaleClients() {
        String url = getBaseUrl();
        Retrofit plain = getPlainClientOrNull();
        if (plain != null && !plain.baseUrl().toString().equals(url)) {
            setPlainClient(null);
        }
        Retrofit cached = getCachedClientOrNull();
        if (cached != null && !cached.baseUrl().toString().equals(url)) {
            setCacheClient(null);
        }
    }

    /** Decrypts encrypted answers; converts String bodies and JSON answers. */
    @NonNull
    public Retrofit getRetrofit() {
        dropStaleClients();
        return getPlainClient();
    }

    /** The same client as getRetrofit, for calls that answer JSON objects. */
    @Nullable
    public Retrofit getJsonRetrofit() {
        return getRetrofit();
    }

    /** Answers as the server sent them, for callers that decrypt themselves; null while requests are off. */
    @Nullable
    public Retrofit getPlainRetrofit() {
        dropStaleClients();
        return getCacheClient();
    }
}
