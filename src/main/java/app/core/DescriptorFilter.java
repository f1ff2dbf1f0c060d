/*
 * Decides for each function descriptor of a Kotlin class whether it passes, through a single
 * accept method. Two stateless singleton filters implement it: one passes everything, and one
 * passes a function only when h on its annotations, given the excluded annotation name, returns
 * false.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public interface DescriptorFilter {
    boolean accept(
            @NonNull KotlinClassDescriptor classDescriptor,
            @NonNull kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor);

    final class AllowAllFilter implements DescriptorFilter {

        @NonNull
        public static final AllowAllFilter INSTANCE = new AllowAllFilter();

        @Override
        public boolean accept(
                @NonNull KotlinClassDescriptor classDescriptor,
                @NonNull kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor) {

            // The null checks throw on a null argument before true is returned, even though
            // neither value is read.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");

            return true;
        }
    }

    final class ExcludeAnnotatedFilter implements DescriptorFilter {

        @NonNull
        public static final ExcludeAnnotatedFilter INSTANCE = new ExcludeAnnotatedFilter();

        @Override
        public boolean accept(
                @NonNull KotlinClassDescriptor classDescriptor,
                @NonNull kotlin.reflect.jvm.internal.impl.descriptors.g functionDescriptor) {

            // The same null checks run before the annotations are consulted, so a null argument
            // fails here rather than in h.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");

            // Negates the result of h: a true answer for the excluded name rejects the function,
            // and false accepts it.
            return !functionDescriptor.getAnnotations().h(
                    FilterAnnotationNames.excludedAnnotation());
        }
    }
}
