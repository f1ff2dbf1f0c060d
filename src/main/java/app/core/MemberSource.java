package app.core;

import java.util.Collection;
import java.util.List;

/**
 * Supplies the members of a ClassModel. The add methods append into collections the caller owns
 * instead of returning new ones.
 */
public interface MemberSource {

    @NonNull2
    public static final Defaults DEFAULTS = Defaults.INSTANCE;

    public static final class Defaults {

        @NonNull2
        public static final CompositeMemberSource defaultScope;

        public static final Defaults INSTANCE = new Defaults();

        static {
            // Built once over an empty list of sources and shared by every user of DEFAULTS.
            defaultScope = new CompositeMemberSource(EmptyLists.emptyList());
        }

        @NonNull2
        public final CompositeMemberSource getDefaultScope() {
            return defaultScope;
        }
    }

    void addConstructorsTo(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner, @NonNull2 List<kotlin.reflect.jvm.internal.impl.descriptors.b> result);

    void addFunctionsTo(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner, @NonNull2 DescriptorType descriptorType, @NonNull2 Collection<kotlin.reflect.jvm.internal.impl.descriptors.g> result);

    void addNestedClassNames(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner, @NonNull2 DescriptorType descriptorType, @NonNull2 List<ClassModel> result);

    void addPropertiesTo(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner, @NonNull2 DescriptorType descriptorType, @NonNull2 Collection<kotlin.reflect.jvm.internal.impl.descriptors.g> result);

    @NonNull2
    List<DescriptorType> getFunctions(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner);

    @NonNull2
    List<DescriptorType> getProperties(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner);

    @NonNull2
    List<DescriptorType> getSupertypes(@NonNull2 ResolveContext context, @NonNull2 ClassModel owner);
}
