/*
 * Package fragment base that keeps a storage manager and answers name lookups from its member
 * scope. Subclasses supply the member collection and the source container. The constructor rejects
 * null arguments before it stores the storage manager.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

public abstract class DeserializedPackageFragment extends PackageFragmentBase {
    @NonNull
    public final StorageManager storageManager;

    public abstract void collectMembers(@NonNull MemberConsumer collector);

    @NonNull
    public abstract SourceContainer getContainer();

    public DeserializedPackageFragment(@NonNull QualifiedName fqName, @NonNull StorageManager storageManager2, @NonNull Descriptor module) {
        super((Descriptor) module, (QualifiedName) fqName);
        Intrinsics.checkNotNullParameter((Object) fqName, "fqName");
        Intrinsics.checkNotNullParameter((Object) storageManager2, "storageManager");
        Intrinsics.checkNotNullParameter((Object) module, "module");
        this.storageManager = storageManager2;
    }

    /**
     * Returns true only when getMemberScope() is a DeserializedMemberScope whose r() result
     * contains name. Any other scope type gives false without looking further.
     */
    public boolean containsName(@NonNull DescriptorType name) {
        Intrinsics.checkNotNullParameter((Object) name, "name");
        MemberScope members = getMemberScope();
        DeserializedMemberScope deserializedMemberScope = members instanceof DeserializedMemberScope ? (DeserializedMemberScope) members : null;
        return deserializedMemberScope != null && deserializedMemberScope.r().contains(name);
    }
}
