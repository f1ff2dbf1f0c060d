/*
 * Resolves a y51 to a kp through three routes tried in order. Named classes whose F() is SOURCE go
 * to the cache. Nested classes are found by recursing through the owner's member scope. Top-level
 * classes are found in the package fragment for the parent of their qualified name. Both
 * collaborators are fixed at construction, and resolveClass is the only operation.
 */
package app.core;

import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;
import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import app.core.cs;
import kotlin.jvm.internal.Intrinsics;
import app.core.i71;
import app.core.in0;
import app.core.kp;
import app.core.mq;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.core.y51;

public final class ClassDescriptorResolver {
    @NonNull
    public final i71 javaResolverCache;
    @NonNull
    public final LazyJavaPackageFragmentProvider packageFragmentProvider;

    public ClassDescriptorResolver(@NonNull LazyJavaPackageFragmentProvider packageFragmentProvider, @NonNull i71 javaResolverCache) {
        Intrinsics.checkNotNullParameter(packageFragmentProvider, "packageFragmentProvider");
        Intrinsics.checkNotNullParameter(javaResolverCache, "javaResolverCache");
        this.packageFragmentProvider = packageFragmentProvider;
        this.javaResolverCache = javaResolverCache;
    }

    @NonNull
    public final LazyJavaPackageFragmentProvider getPackageFragmentProvider() {
        return this.packageFragmentProvider;
    }

    @Nullable
    public final kp resolveClass(@NonNull y51 javaClass) {
        kp resolved;
        mq classifier;
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        in0 fqName = javaClass.d();
        // True only when d() gave a name and F() is LightClassOriginKind.SOURCE; such classes are
        // answered from javaResolverCache alone, even when it returns null.
        if (!(fqName == null || javaClass.F() != LightClassOriginKind.SOURCE)) {
            return this.javaResolverCache.e(fqName);
        }
        // A non-null l() marks a nested class. The owner is resolved first, recursing once per
        // nesting level, and the class is then looked up by getName() in the owner's x0() scope.
        y51 ownerClass = javaClass.l();
        if (ownerClass != null) {
            kp ownerDescriptor = resolveClass(ownerClass);
            MemberScope scope = ownerDescriptor != null ? ownerDescriptor.x0() : null;
            if (scope == null || (classifier = scope.h(javaClass.getName(), NoLookupLocation.FROM_JAVA_LOADER)) == null) {
                return null;
            }
            // A classifier found under that name that isn't a kp yields null rather than a failed
            // cast.
            if (classifier instanceof kp) {
                return (kp) classifier;
            }
            return null;
        }
        // A top-level class without a name can't be placed in a package, so it resolves to null.
        if (fqName == null) {
            return null;
        }
        LazyJavaPackageFragmentProvider lazyJavaPackageFragmentProvider = this.packageFragmentProvider;
        // For a name like a.b.C, e() gives a.b; the fragment for that package, if any, is then
        // passed the class through H0.
        in0 parent = fqName.e();
        Intrinsics.checkNotNullExpressionValue(parent, "fqName.parent()");
        LazyJavaPackageFragment lazyJavaPackageFragment = cs.L2(lazyJavaPackageFragmentProvider.c(parent));
        if (lazyJavaPackageFragment != null) {
            resolved = lazyJavaPackageFragment.H0(javaClass);
        } else {
            resolved = null;
        }
        return resolved;
    }
}
