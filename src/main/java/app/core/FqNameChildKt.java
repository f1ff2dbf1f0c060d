/*
 * Appends one identifier segment to a Kotlin fully qualified name. child and childSafe forward to
 * childOfName and childOfSafe, which build the segment with Name.identifier; childOfSafe also
 * turns the FqNameUnsafe result into an FqName with toSafe. Each result goes through
 * Intrinsics.checkNotNullExpressionValue, which throws NullPointerException if it is null.
 */
package app.core;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.jvm.internal.Intrinsics;

public final class FqNameChildKt {
   public static final FqName child(FqName $this$child, String name) {
      return childOfName($this$child, name);
   }

   public static final FqName childSafe(FqNameUnsafe $this$childSafe, String name) {
      return childOfSafe($this$childSafe, name);
   }

   public static final FqName childOfName(FqName $this$child, String name) {
      FqName childName = $this$child.child(Name.identifier(name));
      Intrinsics.checkNotNullExpressionValue(childName, "child(Name.identifier(name))");
      return childName;
   }

   public static final FqName childOfSafe(FqNameUnsafe $this$childSafe, String name) {
      FqName childName = $this$childSafe.child(Name.identifier(name)).toSafe();
      Intrinsics.checkNotNullExpressionValue(childName, "child(Name.identifier(name)).toSafe()");
      return childName;
   }
}
