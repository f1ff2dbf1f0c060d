/*
 * Returns the holder's element when it is a DefaultableElement and DefaultableElement.DEFAULT
 * otherwise, so the result is never null.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class JobExtensionsKt {
    @NotNull
    public static final DefaultableElement asJobOrDefault(@NotNull ElementHolder job) {
        Intrinsics.checkNotNullParameter(job, "<this>");
        Element value = job.getElement();
        DefaultableElement result;
        if (value instanceof DefaultableElement) {
            result = (DefaultableElement) value;
        } else {
            result = null;
        }

        // Covers both a null element and one of another type, since instanceof is false for null.
        if (result == null) {
            result = DefaultableElement.DEFAULT;
        }

        return result;
    }
}
