/*
 * Supplies converters between HTTP bodies and a few built-in types. responseBodyConverter picks a
 * response converter from the declared result type and the method's annotations, and
 * requestBodyConverter passes request bodies through untouched. Each converter is a stateless
 * singleton held in its INSTANCE field, so one object serves every call. The converters for Void
 * and UnitValue results close the body themselves, because nothing reads it afterward. The
 * buffering converter also closes the original once its copy exists.
 */
package app.core;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class BodyConverterFactory extends ValueConverter.Factory {
    @Override
    @Nullable
    public ValueConverter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] methodAnnotation, ApiClient retrofit) {
        // A raw ResponseBody result stays the live body only when the method carries Streaming;
        // otherwise it goes through BufferingConverter, which returns a copy and closes the
        // original.
        if (type == ResponseBody.class) {
            return HttpUtils.isAnnotationPresent(methodAnnotation, Streaming.class) ? ResponseBodyIdentity.INSTANCE : BufferingConverter.INSTANCE;
        }
        if (type == Void.class) {
            return VoidConverter.INSTANCE;
        }
        if (HttpUtils.isUnit(type)) {
            return UnitConverter.INSTANCE;
        }
        // Any other result type yields null here, so this factory makes no converter for it.
        return null;
    }

    @Override
    @Nullable
    public ValueConverter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ApiClient retrofit) {
        // Checks assignability, so any RequestBody subclass is also passed through as is.
        if (RequestBody.class.isAssignableFrom(HttpUtils.getRawType(type))) {
            return RequestBodyIdentity.INSTANCE;
        }
        return null;
    }

    public static final class StringConverter implements ValueConverter<Object, String> {
        public static final StringConverter INSTANCE = new StringConverter();

        @Override
        public String convert(Object value) {
            // Throws NullPointerException on a null value, since toString is called on it
            // directly.
            return value.toString();
        }
    }

    public static final class RequestBodyIdentity implements ValueConverter<RequestBody, RequestBody> {
        public static final RequestBodyIdentity INSTANCE = new RequestBodyIdentity();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    public static final class ResponseBodyIdentity implements ValueConverter<ResponseBody, ResponseBody> {
        public static final ResponseBodyIdentity INSTANCE = new ResponseBodyIdentity();

        @Override
        public ResponseBody convert(ResponseBody value) {
            return value;
        }
    }

    public static final class UnitConverter implements ValueConverter<ResponseBody, UnitValue> {
        public static final UnitConverter INSTANCE = new UnitConverter();

        @Override
        public UnitValue convert(ResponseBody value) {
            value.close();
            return UnitValue.INSTANCE;
        }
    }

    public static final class VoidConverter implements ValueConverter<ResponseBody, Void> {
        public static final VoidConverter INSTANCE = new VoidConverter();

        @Override
        public Void convert(ResponseBody value) {
            value.close();
            return null;
        }
    }

    /** Reads the whole body into memory, then closes the original. */
    public static final class BufferingConverter implements ValueConverter<ResponseBody, ResponseBody> {
        public static final BufferingConverter INSTANCE = new BufferingConverter();

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            try {
                return HttpUtils.buffer(value);
            } finally {
                // The finally block closes the source even when buffering throws, so a failed read
                // does not leave it open.
                value.close();
            }
        }
    }
}
