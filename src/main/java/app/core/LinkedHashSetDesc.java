/*
 * Describes a serialized LinkedHashSet by its element descriptor, reporting the serial name
 * "kotlin.collections.LinkedHashSet".
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public final class LinkedHashSetDesc extends ListLikeDescriptor {
    @Override
    @NonNull
    public String getSerialName() {
        return "kotlin.collections.LinkedHashSet";
    }

    public LinkedHashSetDesc(@NonNull SerialDescriptor elementDesc) {
        Intrinsics.checkNotNullParameter(elementDesc, "elementDesc");
        super(elementDesc, null);
    }
}
