package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Type constructor for an integer value. Its supertypes are the candidate types held in
 * possibleTypes, and it has no declaration or parameters.
 */
public final class IntegerValueTypeConstructor implements TypeConstructor {


    @NonNull2
    public ArrayList<KotlinType> possibleTypes;

    public long value;

    @NonNull2
    public Descriptor builtIns;

    /**
     * Returns the same instance, because nothing in this type depends on the refiner.
     */
    @Override
    @NonNull2
    public TypeConstructor refine(@NonNull2 kotlin.reflect.jvm.internal.impl.types.checker.c kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }

    @Override
    @NonNull2
    public Collection<KotlinType> getSupertypes() {
        // Returns the live list, so changes to possibleTypes show through.
        return this.possibleTypes;
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    @Nullable2
    public Void getDeclarationDescriptor() {
        return null;
    }

    @Override
    @NonNull2
    public List<TypeParameterDescriptor> getParameters() {
        return EmptyLists.emptyList();
    }

    @Override
    @NonNull2
    public kotlin.reflect.jvm.internal.impl.builtins.d getBuiltIns() {
        return this.builtIns.getBuiltIns();
    }

    @Override
    @NonNull2
    public String toString() {
        return "IntegerValueType(" + this.value + ")";
    }
}
