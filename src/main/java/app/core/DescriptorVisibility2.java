package app.core;

public abstract class DescriptorVisibility2 {
    public final boolean publicApi;

    @NonNull2
    public final String name;

    public DescriptorVisibility2(@NonNull2 String name, boolean publicApi) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.publicApi = publicApi;
    }

    public final boolean isPublicApi() {
        return publicApi;
    }

    @Nullable
    public Integer compareVisibility(@NonNull2 DescriptorVisibility2 visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        return DescriptorVisibilities.INSTANCE.compare(this, visibility);
    }

    @NonNull2
    public String getDisplayName() {
        return name;
    }

    @NonNull2
    public DescriptorVisibility2 normalize() {
        return this;
    }

    @Override
    @NonNull2
    public final String toString() {
        return getDisplayName();
    }
}
