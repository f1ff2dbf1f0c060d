package app.core;

public final class PlExtensionsKt {
    @NonNull2
    public static final PlContract createDefault(@NonNull2 PlContract.Companion companion) {
        Intrinsics.checkNotNullParameter(companion, "<this>");
        return new DefaultPlContract(null, 1, null);
    }
}
