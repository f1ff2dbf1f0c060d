package app.core;

import java.util.Collection;
import java.util.List;

public interface Descriptor extends Declaration {
    @NonNull2
    MemberScope2 getMemberScope(@NonNull2 Name cls);

    boolean isSubclassOf(@NonNull2 Descriptor other);

    @Nullable2
    <T> T accept(@NonNull2 ElementVisitor<T> elementVisitor);

    @NonNull2
    kotlin.reflect.jvm.internal.impl.builtins.d getBuiltIns();

    @NonNull2
    List<Descriptor> getSuperClasses();

    @NonNull2
    Collection<Name> getContributedDescriptors(
            @NonNull2 Name nameFilter,
            @NonNull2 Filter<? super DescriptorType, Boolean> string
    );

    /**
     * Helpers contains static utilities and default implementations used by Descriptor.
     */
    final class Helpers {
        @Nullable2
        public static <R, D> R acceptVisitor(@NonNull2 Descriptor descriptor, @NonNull2 Visitor<R, D> visitor, D data) {
            // Passes data through unchanged and returns whatever the visitor produces.
            Intrinsics.p(visitor, "visitor");
            return visitor.visitDescriptor(descriptor, data);
        }

        @Nullable2
        public static Declaration getContainingDeclaration(@NonNull2 Descriptor descriptor) {
            // Always null, whatever descriptor is passed.
            return null;
        }
    }
}
