package app.core;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment;

public final class PackageFragmentSource implements m93 {
   @NonNull2
   public final LazyJavaPackageFragment fragment;

   public PackageFragmentSource(@NonNull2 LazyJavaPackageFragment packageFragment) {
      super();
      this.fragment = packageFragment;
   }

   @Override
   @NonNull2
   public n93 g() {
      // Returns the same static value whatever fragment is held.
      n93 source = n93.a;
      return source;
   }

   @Override
   @NonNull2
   public String toString() {
      String fragmentName = String.valueOf(this.fragment);
      // The format is "<fragment>: [keys]", for example "pkg: [A, B]".
      return fragmentName + ": " + this.fragment.I0().keySet();
   }
}
