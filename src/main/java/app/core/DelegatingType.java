/*
 * Abstract SimpleType that wraps another SimpleType held in delegate. Changes to nullability and
 * attributes are routed into the two simple variants, which return this unchanged when nothing
 * would differ.
 */
package app.core;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

public abstract class DelegatingType extends DelegatingSimpleType {

    @NonNull
    public final SimpleType delegate;

    public DelegatingType(@NonNull SimpleType delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public UnwrappedType withNullability(boolean z) {
        return withSimpleNullability(z);
    }

    @Override
    public UnwrappedType withAttributes(kotlin.reflect.jvm.internal.impl.types.l lVar) {
        return withSimpleAttributes(lVar);
    }

    @Override
    @NonNull
    public SimpleType withSimpleNullability(boolean z) {
        // When nullability already matches, this is returned; otherwise the delegate's copy with
        // the new nullability is given this type's attributes again.
        return z == isMarkedNullable() ? this : getDelegate().withSimpleNullability(z).withSimpleAttributes(getAttributes());
    }

    @Override
    @NonNull
    public SimpleType withSimpleAttributes(@NonNull kotlin.reflect.jvm.internal.impl.types.l newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        // Attributes are compared by reference, so an equal but distinct attribute object still
        // produces a new AttributedSimpleType wrapping this.
        return newAttributes != getAttributes() ? new AttributedSimpleType(this, newAttributes) : this;
    }

    @Override
    @NonNull
    public SimpleType getDelegate() {
        return this.delegate;
    }
}
