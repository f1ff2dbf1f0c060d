package app.core;

import java.util.Collection;

public final class BuiltinTypesKt {
    @NonNull2
    public static final Collection<KotlinType> builtinTypes(@NonNull2 Descriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        return (Collection) EmptyLists.listOf(new SimpleKotlinType[]{descriptor.getBuiltIns().getIntType(), descriptor.getBuiltIns().getLongType(), descriptor.getBuiltIns().getByteType(), descriptor.getBuiltIns().getShortType()});
    }
}
