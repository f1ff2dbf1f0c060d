/*
 * Builds Retrofit clients for a base URL chosen by each subclass, and gates every request on one
 * process-wide flag that Companion.checkInternetPermission sets from the INTERNET permission.
 * getPlainClient creates its client on first call with DecryptingInterceptor and scalar then Gson
 * converters. getCacheClient creates one with PassThroughInterceptor and no converters, and only
 * while the flag is on. When the flag is off, both interceptors answer with a synthetic 404.
 * Otherwise they retry a throwing call once and rebuild successful responses. A static boolean
 * starts false, so checkInternetPermission has to run before any request is expected to reach the
 * network.
 */
package app.core;

import android.content.Context;

import com.module.commonutils.jni.CommonJni;

import java.io.IOException;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import kotlin.text.StringsKt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Subclasses supply the base URL. Two lazily built Retrofit clients share it: one uses
 * DecryptingInterceptor and the other PassThroughInterceptor.
 */
public abstract class BaseNetworkClient {
    @NonNull
    public static final Companion Companion = new Companion(null);
    // Set from whether the app holds the INTERNET permission.
    public static boolean cacheEnabled;
    /**
     * Built on the first getCacheClient call made while the flag is on; setting it to null makes
     * the next such call build a fresh one.
     */
    @Nullable
    public Retrofit cacheClient;
    /**
     * Built on the first getPlainClient call; setting it to null through setPlainClient makes the
     * next call rebuild it.
     */
    @Nullable
    public Retrofit plainClient;

    /**
     * Read only when a client is built, so a changed value affects only clients built after the
     * matching field has been cleared.
     */
    @NonNull
    public abstract String getBaseUrl();

    @NonNull
    public final Retrofit getPlainClient() {
        Retrofit created = this.plainClient;
        if (created == null) {
            // Retrofit asks converter factories in the order they were added, so String and
            // primitive bodies go to the scalars converter and every other type falls through to
            // Gson.
            created = new Retrofit.Builder().baseUrl(getBaseUrl()).client(HttpClientFactory.INSTANCE.newBuilder(60L).addInterceptor(new DecryptingInterceptor()).build()).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).build();
            this.plainClient = created;
            Intrinsics.checkNotNullExpressionValue(created, "apply(...)");
        }
        return created;
    }

    /**
     * Returns null whenever the flag is off, even if cacheClient was built earlier. The field is
     * left as is, so turning the flag back on returns the same instance.
     */
    @Nullable
    public final Retrofit getCacheClient() {
        Retrofit client = null;
        if (Companion.isEnabled()) {
            client = this.cacheClient;
            if (client == null) {
                // No converter factory is added, so services on this client can only use
                // Retrofit's built-in body types such as ResponseBody.
                Retrofit created = new Retrofit.Builder().baseUrl(getBaseUrl()).client(HttpClientFactory.INSTANCE.newBuilder(60L).addInterceptor(new PassThroughInterceptor()).build()).build();
                client = created;
                this.cacheClient = created;
            }
        }
        return client;
    }

    public final void setPlainClient(@Nullable Retrofit client) {
        this.plainClient = client;
    }

    @Nullable
    public final Retrofit getPlainClientOrNull() {
        return this.plainClient;
    }

    public final void setCacheClient(@Nullable Retrofit client) {
        this.cacheClient = client;
    }

    @Nullable
    public final Retrofit getCachedClientOrNull() {
        return this.cacheClient;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isEnabled() {
            return BaseNetworkClient.cacheEnabled;
        }

        public final void setEnabled(boolean enabled) {
            BaseNetworkClient.cacheEnabled = enabled;
        }

        /**
         * Overwrites the shared flag, so the latest check decides for every client and interceptor
         * in the process.
         */
        public final void checkInternetPermission(@NonNull Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            setEnabled(NetworkUtil.hasPermission(context, "android.permission.INTERNET"));
        }
    }

    public static final class PassThroughInterceptor implements Interceptor {
        @NonNull
        public static final Companion Companion = new Companion(null);
        @NonNull
        public static final String TAG;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            String simpleName = PassThroughInterceptor.class.getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
            TAG = simpleName;
        }

        @Override
        @NonNull
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Response response;
            Intrinsics.checkNotNullParameter(chain, "chain");
            if (!BaseNetworkClient.Companion.isEnabled()) {
                // No network call is made here. The reply is a 404 with an empty text/plain body
                // and a sentRequestAtMillis of -1, so callers see a failed response instead of an
                // exception.
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Permission denied (missing INTERNET permission?)").body(ResponseBody.Companion.create("", MediaType.Companion.get("text/plain; charset=utf-8")))
                        .sentRequestAtMillis(-1L).receivedResponseAtMillis(System.currentTimeMillis()).build();
            }
            Request request = chain.request();
            // Any Exception from the first proceed is logged and the same request is sent once
            // more; if that second attempt throws, the exception reaches the caller.
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                Logger.verboseTagged(TAG, "Request is not successful");
                response = chain.proceed(request);
            }
            // The response is rebuilt only when response.isSuccessful() holds, here carrying the same body.
            // Otherwise it is returned untouched.
            if (response.isSuccessful()) {
                Response.Builder builder = response.newBuilder();
                ResponseBody body = response.body();
                if (body != null) {
                    builder.body(body);
                }
                return builder.build();
            }
            return response;
        }
    }

    // Decrypts response bodies that are not plain JSON objects.
    public static final class DecryptingInterceptor implements Interceptor {
        @NonNull
        public static final Companion Companion = new Companion(null);
        @NonNull
        public static final String TAG;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        static {
            String simpleName = DecryptingInterceptor.class.getSimpleName();
            Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
            TAG = simpleName;
        }

        /**
         * Uses the same flag check and single retry as PassThroughInterceptor; only the handling
         * of successful bodies differs.
         */
        @Override
        @NonNull
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Response response;
            ResponseBody decrypted;
            Intrinsics.checkNotNullParameter(chain, "chain");
            if (!BaseNetworkClient.Companion.isEnabled()) {
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(404).message("Permission denied (missing INTERNET permission?)").body(ResponseBody.Companion.create("", MediaType.Companion.get("text/plain; charset=utf-8")))
                        .sentRequestAtMillis(-1L).receivedResponseAtMillis(System.currentTimeMillis()).build();
            }
            Request request = chain.request();
            try {
                response = chain.proceed(request);
            } catch (Exception e) {
                Logger.verboseTagged(TAG, "Request is not successful");
                response = chain.proceed(request);
            }
            // OkHttp counts only 2xx codes as successful, so error responses are returned unread
            // and their bodies never go through decryption.
            if (response.isSuccessful()) {
                Response.Builder builder = response.newBuilder();
                ResponseBody body = response.body();
                decrypted = null;
                if (body != null) {
                    // string() reads the whole body, and a body can be consumed only once, so the
                    // text has to be wrapped in a new ResponseBody below.
                    String string = body.string();
                    // The raw text is logged at verbose level before any decryption.
                    Logger.verboseTagged(TAG, "http load " + string);
                    // Only the first and last characters are checked. "{"a":1}" passes through as
                    // is, while "[1,2]" or any payload not wrapped in braces goes to
                    // aesDecryptionString.
                    if (!StringsKt.startsWith(string, "{", false) || !StringsKt.endsWith(string, "}", false)) {
                        string = CommonJni.INSTANCE.aesDecryptionString(string);
                    }
                    // The content type is copied from the original body, so a decrypted payload
                    // keeps the type the server declared.
                    decrypted = ResponseBody.Companion.create(string, body.contentType());
                }
                if (decrypted != null) {
                    builder.body(decrypted);
                }
                return builder.build();
            }
            return response;
        }
    }
}
