/*
 * Holds a visibility's name and whether it counts as public API. Ordering between two visibilities
 * is left to DescriptorVisibilities.INSTANCE, and the text form comes from getDisplayName.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public abstract class DescriptorVisibility2 {
    public final boolean publicApi;

    @NonNull
    public final String name;

    public DescriptorVisibility2(@NonNull String name, boolean publicApi) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.publicApi = publicApi;
    }

    public final boolean isPublicApi() {
        return publicApi;
    }

    @Nullable
    public Integer compareVisibility(@NonNull DescriptorVisibility2 visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        // Passes through the nullable result of compare unchanged.
        return DescriptorVisibilities.INSTANCE.compare(this, visibility);
    }

    @NonNull
    public String getDisplayName() {
        return name;
    }

    @NonNull
    public DescriptorVisibility2 normalize() {
        return this;
    }

    /**
     * Final, so a subclass can change the printed form only by overriding getDisplayName.
     */
    @Override
    @NonNull
    public final String toString() {
        return getDisplayName();
    }
}
