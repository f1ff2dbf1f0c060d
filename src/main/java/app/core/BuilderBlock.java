package app.core;

@WasExperimental(markerClass = kotlin.c.class)
@SinceKotlin(version = "1.7")
public final class BuilderBlock<T, R> {

    /**
     * Suspending block invoked with a DeepRecursiveScope and an argument of type T, producing R
     * through the continuation.
     */
    @NonNull2
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> block;

    public BuilderBlock(@NonNull2 Function3<? super DeepRecursiveScope<T, R>, ? super T, ? super Continuation<? super R>, ? extends Object> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.block = (Function3) block;
    }

    @NonNull2
    public final Function3<DeepRecursiveScope<T, R>, T, Continuation<? super R>, Object> getBlock() {
        return this.block;
    }
}
