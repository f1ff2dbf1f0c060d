/*
 * Lets a class loader serve as a hash key. Two keys are equal when the loaders they hold are the
 * same object, and the hash is fixed when the key is created. The constructor also keeps a strong
 * reference in pinnedLoader, so the loader stays reachable until setPinnedLoader(null) releases
 * it.
 */
package app.core;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * Key that holds a class loader weakly and hashes by the loader's identity.
 */
public final class WeakClassLoaderKey {

    @NonNull
    public final WeakReference<ClassLoader> loaderRef;

    /**
     * Computed once, so the hash stays the same after the loader is collected and the key stays in
     * its bucket.
     */
    public final int identityHash;

    @Nullable
    public ClassLoader pinnedLoader;


    public final void setPinnedLoader(@Nullable ClassLoader classLoader) {
        this.pinnedLoader = classLoader;
    }

    public WeakClassLoaderKey(@NonNull ClassLoader classLoader) {
        Intrinsics.checkNotNullParameter(classLoader, "classLoader");
        this.loaderRef = new WeakReference<ClassLoader>(classLoader);
        this.identityHash = System.identityHashCode(classLoader);
        pinnedLoader = classLoader;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Compares referents by identity; once both keys' loaders are cleared, both get calls
        // return null and the keys compare equal.
        return object instanceof WeakClassLoaderKey
                && this.loaderRef.get() == ((WeakClassLoaderKey) object).loaderRef.get();
    }

    @Override
    public int hashCode() {
        return this.identityHash;
    }

    @Override
    @NonNull
    public String toString() {
        ClassLoader classLoader = this.loaderRef.get();
        if (classLoader != null) {
            String string = classLoader.toString();
            if (string != null) {
                return string;
            }
        }
        // Reached after the loader has been collected, or if its toString returns null.
        return "<null>";
    }
}
