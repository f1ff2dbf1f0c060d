/*
 * Contract for contributing the members of a ClassModel during resolution under a ResolveContext.
 * The add methods append constructors, functions, properties or nested class names into
 * collections the caller owns; all but the constructor method also take a DescriptorType. The get
 * methods return lists of DescriptorType for functions, properties and supertypes. DEFAULTS
 * exposes a shared CompositeMemberSource built over an empty list.
 */
package app.core;
import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.List;

public interface MemberSource {

    @NonNull
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    public static final class Defaults {

        @NonNull
        public static final CompositeMemberSource defaultScope;

        public static final Defaults INSTANCE = new Defaults();

        static {
            // Built once, when Defaults is loaded, and shared by every caller of getDefaultScope.
            defaultScope = new CompositeMemberSource(EmptyLists.emptyList());
        }

        @NonNull
        public final CompositeMemberSource getDefaultScope() {
            return defaultScope;
        }
    }

    void addConstructorsTo(@NonNull ResolveContext context, @NonNull ClassModel owner, @NonNull List<kotlin.reflect.jvm.internal.impl.descriptors.b> result);

    void addFunctionsTo(@NonNull ResolveContext context, @NonNull ClassModel owner, @NonNull DescriptorType descriptorType, @NonNull Collection<kotlin.reflect.jvm.internal.impl.descriptors.g> result);

    void addNestedClassNames(@NonNull ResolveContext context, @NonNull ClassModel owner, @NonNull DescriptorType descriptorType, @NonNull List<ClassModel> result);

    void addPropertiesTo(@NonNull ResolveContext context, @NonNull ClassModel owner, @NonNull DescriptorType descriptorType, @NonNull Collection<kotlin.reflect.jvm.internal.impl.descriptors.g> result);

    @NonNull
    List<DescriptorType> getFunctions(@NonNull ResolveContext context, @NonNull ClassModel owner);

    @NonNull
    List<DescriptorType> getProperties(@NonNull ResolveContext context, @NonNull ClassModel owner);

    @NonNull
    List<DescriptorType> getSupertypes(@NonNull ResolveContext context, @NonNull ClassModel owner);
}
