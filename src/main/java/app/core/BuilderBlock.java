/*
 * Holds a non-null three-argument function that takes a DeepRecursiveScope, a value and a
 * Continuation, and returns it unchanged from getBlock.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.SinceKotlin;
import kotlin.jvm.internal.Intrinsics;

@WasExperimental(markerClass = kotlin.c.class)
@SinceKotlin(version = "1.7")
public final class BuilderBlock<T, R> {

    @NonNull
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> block;

    public BuilderBlock(@NonNull Function3<? super DeepRecursiveScope<T, R>, ? super T, ? super Continuation<? super R>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        // The raw cast narrows the constructor's wildcard parameter types to the field's exact
        // type; the field refers to the same function object that was passed in.
        this.block = (Function3) block;
    }

    @NonNull
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> getBlock() {
        return this.block;
    }
}
