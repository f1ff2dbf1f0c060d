/*
 * Member descriptor contract that adds copyWith, which returns a CopyableMember built from a
 * receiver type, value parameter types, a return type and an optional user-data pair.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface CopyableMember extends CallableMemberDescriptor {
    @NonNull
    CopyableMember copyWith(@Nullable KotlinType receiverType, @NonNull List<KotlinType> valueParameters, @NonNull KotlinType returnType, @Nullable Pair<CallableDescriptor.UserDataKey<?>, ?> userData);
}
