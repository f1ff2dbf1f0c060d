/*
 * Wraps a Kotlin reflection lazy Java package fragment as an m93. g always returns the shared
 * n93.a value, and toString prints the fragment followed by the keys of I0().
 */
package app.core;
import androidx.annotation.NonNull;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;

public final class PackageFragmentSource implements m93 {
   @NonNull
   public final LazyJavaPackageFragment fragment;

   public PackageFragmentSource(@NonNull LazyJavaPackageFragment packageFragment) {
      super();
      this.fragment = packageFragment;
   }

   @Override
   @NonNull
   public n93 g() {
      n93 source = n93.a;
      return source;
   }

   @Override
   @NonNull
   public String toString() {
      String fragmentName = String.valueOf(this.fragment);
      return fragmentName + ": " + this.fragment.I0().keySet();
   }
}
