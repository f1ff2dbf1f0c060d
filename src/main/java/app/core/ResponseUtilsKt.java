/*
 * Rebuilds an OkHttp response with a BodyMetadata body that carries the original content type and
 * length. A response whose body is null throws NullPointerException.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseUtilsKt {
    @NonNull
    public static final Response copyBodyMetadata(@NonNull Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        ResponseBody newBody = new BodyMetadata(response.body().contentType(), response.body().contentLength());
        return response.newBuilder().body(newBody).build();
    }
}
