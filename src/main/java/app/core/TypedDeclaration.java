package app.core;

public interface TypedDeclaration extends kotlin.reflect.jvm.internal.impl.descriptors.a {
    @Override
    @NonNull2
    Declaration b_4();

    @NonNull2
    KotlinType getType();
}
