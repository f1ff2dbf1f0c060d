/*
 * Type constructor for an integer literal whose exact type is not fixed yet. It keeps the literal
 * value and the candidate types, and reports those candidates as its supertypes. It is not
 * denotable, has no declaration or type parameters, and refine returns the same instance.
 */
package app.core;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class IntegerValueTypeConstructor implements TypeConstructor {


    @NonNull
    public ArrayList<KotlinType> possibleTypes;

    public long value;

    @NonNull
    public Descriptor builtIns;

    @Override
    @NonNull
    public TypeConstructor refine(@NonNull kotlin.reflect.jvm.internal.impl.types.checker.c kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        return this;
    }

    @Override
    @NonNull
    public Collection<KotlinType> getSupertypes() {
        // Returns the live list, so later changes to possibleTypes show through to callers.
        return this.possibleTypes;
    }

    @Override
    public boolean isDenotable() {
        return false;
    }

    @Override
    @Nullable
    public Void getDeclarationDescriptor() {
        return null;
    }

    @Override
    @NonNull
    public List<TypeParameterDescriptor> getParameters() {
        return EmptyLists.emptyList();
    }

    @Override
    @NonNull
    public kotlin.reflect.jvm.internal.impl.builtins.d getBuiltIns() {
        return this.builtIns.getBuiltIns();
    }

    @Override
    @NonNull
    public String toString() {
        // For example, a value of 42 gives "IntegerValueType(42)".
        return "IntegerValueType(" + this.value + ")";
    }
}
