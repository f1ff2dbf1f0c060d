/*
 * Base type for a parsed service interface method: parseAnnotations checks the method's declared
 * return type and has HttpCallMethod build the callable form, and invoke runs it for one call.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

public abstract class ServiceMethod<T> {
    /**
     * Request parsing comes first, so its errors surface before the return type checks; a return
     * type containing a type variable or wildcard, or void, fails through
     * ServiceUtils.methodError.
     */
    public static <T> ServiceMethod<T> parseAnnotations(ServiceClient retrofit, Class<?> service, Method method) {
        RequestSpec requestFactory = RequestSpec.parse(retrofit, service, method);

        Type returnType = method.getGenericReturnType();
        if (ServiceUtils.hasUnresolvableType(returnType)) {
            throw ServiceUtils.methodError(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType);
        }
        if (returnType == void.class) {
            throw ServiceUtils.methodError(method, "Service methods cannot return void.");
        }

        return HttpCallMethod.create(retrofit, method, requestFactory);
    }

    @Nullable
    public abstract T invoke(Object instance, Object[] args);
}
