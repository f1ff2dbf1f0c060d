package app.core;

/**
 * Describes a LinkedHashSet whose elements follow elementDesc.
 */
public final class LinkedHashSetDesc extends ListLikeDescriptor {
    @Override
    @NonNull2
    public String getSerialName() {
        return "kotlin.collections.LinkedHashSet";
    }

    public LinkedHashSetDesc(@NonNull2 SerialDescriptor elementDesc) {
        Intrinsics.checkNotNullParameter(elementDesc, "elementDesc");
        super(elementDesc, null);
    }
}
