package app.core;

/**
 * Decides, per class and function descriptor, whether the function is accepted.
 */
public interface DescriptorFilter {
    boolean accept(
            @NonNull2 KotlinClassDescriptor classDescriptor,
            @NonNull2 kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor);

    /**
     * Accepts every function, but the argument checks still run first.
     */
    final class AllowAllFilter implements DescriptorFilter {

        @NonNull2
        public static final AllowAllFilter INSTANCE = new AllowAllFilter();

        @Override
        public boolean accept(
                @NonNull2 KotlinClassDescriptor classDescriptor,
                @NonNull2 kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor) {

            i41.p(classDescriptor, "classDescriptor");
            i41.p(functionDescriptor, "functionDescriptor");

            return true;
        }
    }

    final class ExcludeAnnotatedFilter implements DescriptorFilter {

        @NonNull2
        public static final ExcludeAnnotatedFilter INSTANCE = new ExcludeAnnotatedFilter();

        @Override
        public boolean accept(
                @NonNull2 KotlinClassDescriptor classDescriptor,
                @NonNull2 kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor) {

            i41.p(classDescriptor, "classDescriptor");
            i41.p(functionDescriptor, "functionDescriptor");

            // The lookup result is negated, so a match on the excluded annotation rejects the
            // function.
            return !functionDescriptor.getAnnotations().h(
                    FilterAnnotationNames.excludedAnnotation());
        }
    }
}
