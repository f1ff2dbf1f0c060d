/*
 * Returns the Int, Long, Byte and Short types from the descriptor's built-ins, in that order,
 * calling getBuiltIns() once for each type.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class BuiltinTypesKt {
    @NonNull
    public static final Collection<KotlinType> builtinTypes(@NonNull Descriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        return (Collection) EmptyLists.listOf(new SimpleKotlinType[]{descriptor.getBuiltIns().getIntType(), descriptor.getBuiltIns().getLongType(), descriptor.getBuiltIns().getByteType(), descriptor.getBuiltIns().getShortType()});
    }
}
