/*
 * Maps type parameters to type arguments by position, so parameters[i] is replaced by
 * arguments[i]. e looks up a type's classifier and uses its index to pick a slot, then answers
 * only if the parameter stored there has the same type constructor. f reports whether there are no
 * arguments, and b returns the flag given at construction.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import java.util.Collection;
import java.util.List;

@SourceDebugExtension("SMAP\nTypeSubstitution.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TypeSubstitution.kt\norg/jetbrains/kotlin/types/IndexedParametersSubstitution\n+ 2 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n*L\n1#1,207:1\n37#2,2:208\n*S KotlinDebug\n*F\n+ 1 TypeSubstitution.kt\norg/jetbrains/kotlin/types/IndexedParametersSubstitution\n*L\n127#1:208,2\n*E\n")
public final class IndexedParametersSubstitution extends kotlin.reflect.jvm.internal.impl.types.n {

    @NonNull
    public final TypeParameterDescriptor[] parameters;

    @NonNull
    public final TypeProjection[] arguments;

    public final boolean e;

    /**
     * When mask has the bit with value 4 set, false is stored in place of e; for example, mask 4
     * with e true still stores false.
     */
    public IndexedParametersSubstitution(TypeParameterDescriptor[] parameters, TypeProjection[] arguments, boolean e, int mask, DefaultConstructorMarker marker) {
        this(parameters, arguments, (mask & 4) != 0 ? false : e);
    }

    public IndexedParametersSubstitution(@NonNull TypeParameterDescriptor[] parameters, @NonNull TypeProjection[] arguments, boolean e) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        // Both arrays are kept by reference, so any change made through them, or through
        // getArguments and getParameters, shows up in later lookups.
        this.parameters = parameters;
        this.arguments = arguments;
        this.e = e;
        int parametersLength = parameters.length;
        int argumentsLength = arguments.length;
    }

    public IndexedParametersSubstitution(@NonNull List<? extends TypeParameterDescriptor> parameters, @NonNull List<? extends TypeProjection> argumentsList) {
        // Always passes mask 4, so a substitution built from lists stores false for the flag.
        this((TypeParameterDescriptor[]) ((Collection) parameters).toArray(new TypeParameterDescriptor[0]), (TypeProjection[]) ((Collection) argumentsList).toArray(new TypeProjection[0]), false, 4, null);
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        Intrinsics.checkNotNullParameter(argumentsList, "argumentsList");
    }

    @Override
    public boolean b() {
        return this.e;
    }

    @NonNull
    public final TypeProjection[] getArguments() {
        return this.arguments;
    }

    @NonNull
    public final TypeParameterDescriptor[] getParameters() {
        return this.parameters;
    }

    @Override
    @Nullable
    public TypeProjection e(@NonNull KotlinType key) {
        Intrinsics.checkNotNullParameter(key, "key");
        ClassifierDescriptor classifier = key.getConstructor().getDeclarationDescriptor();
        TypeParameterDescriptor typeParameterDescriptor = classifier instanceof TypeParameterDescriptor ? (TypeParameterDescriptor) classifier : null;
        // A type whose classifier is not a type parameter, such as a class type, gets no
        // substitution here.
        if (typeParameterDescriptor == null) {
            return null;
        }
        int index = typeParameterDescriptor.getIndex();
        if (index < this.parameters.length) {
            TypeParameterDescriptor parameter = this.parameters[index];
            TypeConstructor parameterConstructor = parameter.getTypeConstructor();
            TypeConstructor keyConstructor = typeParameterDescriptor.getTypeConstructor();
            // The index alone is not enough, because a type parameter from another declaration can
            // also have index 1. Example: with parameters [T, U] and arguments [A, B], a key typed
            // U returns B, but a foreign parameter V at index 1 fails this check and yields null.
            if (Intrinsics.areEqual(parameterConstructor, keyConstructor)) {
                return this.arguments[index];
            }
        }
        return null;
    }

    @Override
    public boolean f() {
        return this.arguments.length == 0;
    }
}
