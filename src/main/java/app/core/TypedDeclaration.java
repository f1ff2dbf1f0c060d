/*
 * Declaration that exposes a non-null Kotlin type and narrows b_4 to return a Declaration.
 */
package app.core;
import androidx.annotation.NonNull;

public interface TypedDeclaration extends kotlin.reflect.jvm.internal.impl.descriptors.a {
    @Override
    @NonNull
    Declaration b_4();

    @NonNull
    KotlinType getType();
}
