package app.core;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ResponseUtilsKt {
    @NonNull2
    public static final Response copyBodyMetadata(@NonNull2 Response response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        ResponseBody newBody = new BodyMetadata(response.body().contentType(), response.body().contentLength());
        return response.newBuilder().body(newBody).build();
    }
}
