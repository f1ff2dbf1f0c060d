/*
 * Declares the contract for a descriptor: member-scope lookup by name, subclass checks, visitor
 * dispatch, built-ins access, superclasses and filtered contributed names. The nested Helpers
 * class supplies static defaults that implementations can delegate to.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

public interface Descriptor extends Declaration {
    @NonNull
    MemberScope2 getMemberScope(@NonNull Name cls);

    boolean isSubclassOf(@NonNull Descriptor other);

    @Nullable
    <T> T accept(@NonNull ElementVisitor<T> elementVisitor);

    @NonNull
    kotlin.reflect.jvm.internal.impl.builtins.d getBuiltIns();

    @NonNull
    List<Descriptor> getSuperClasses();

    @NonNull
    Collection<Name> getContributedDescriptors(
            @NonNull Name nameFilter,
            @NonNull Filter<? super DescriptorType, Boolean> string
    );

    /**
     * Helpers contains static utilities and default implementations used by Descriptor.
     */
    final class Helpers {
        @Nullable
        public static <R, D> R acceptVisitor(@NonNull Descriptor descriptor, @NonNull Visitor<R, D> visitor, D data) {
            Intrinsics.checkNotNullParameter(visitor, "visitor");
            // Dispatches to the visitor's descriptor hook and passes the caller's data through
            // unchanged.
            return visitor.visitDescriptor(descriptor, data);
        }

        @Nullable
        public static Declaration getContainingDeclaration(@NonNull Descriptor descriptor) {
            // Ignores the descriptor and yields null for every input, so callers must handle a
            // missing container.
            return null;
        }
    }
}
