package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.DeprecationLevel;

/**
 * Receiver scope of a deep recursive function; recursive calls run on the heap
 * instead of the call stack.
 */
@RestrictedScopeMarker
@OptInUsage(markerClass = { kotlin.c.class})
@SinceVersion(version = "1.7")
public abstract class DeepRecursiveScope<T, R> {

    // Bridge constructor; the marker is ignored.
    public DeepRecursiveScope(DefaultConstructorMarker marker) {
        this();
    }

    public DeepRecursiveScope() {}

    /**
     * Calls the function recursively.
     */
    @Nullable
    public abstract Object callRecursive(T value, @NonNull Continuation<? super R> continuation);

    /**
     * Calls the specified `function` with a given `value` as its argument and returns its result.
     */
    @Nullable
    public abstract  <U,  S> Object callRecursive(@NonNull BuilderBlock<U, S> function, U value, @NonNull Continuation<? super S> continuation);

    // Always throws. It is deprecated at error level, so Kotlin code that invokes a function
    // inside this scope is rejected in favour of callRecursive.
    @DeprecatedApi(message = "'invoke' should not be called from DeepRecursiveScope. Use 'callRecursive' to do recursion in the heap instead of the call stack.", level = DeprecationLevel.ERROR, replaceWith = @ReplacementHint(imports = {}, expression = "this.callRecursive(value)"))
    @NonNull
    public final Void rejectInvoke(@NonNull BuilderBlock<?, ?> block, @Nullable Object value) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        throw new UnsupportedOperationException("Should not be called from DeepRecursiveScope");
    }
}
