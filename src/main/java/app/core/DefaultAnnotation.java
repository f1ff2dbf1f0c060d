/*
 * Supplies one shared DefaultMarker instance and a helper that puts it first in an annotation
 * array unless a DefaultMarker is already present.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class DefaultAnnotation implements DefaultMarker {
   public static final DefaultMarker INSTANCE = new DefaultAnnotation();

   @Override
   public Class<? extends Annotation> annotationType() {
      return DefaultMarker.class;
   }

   @Override
   public String toString() {
      return "@" + DefaultMarker.class.getName() + "()";
   }

   @Override
   public boolean equals(Object other) {
      // It equals any DefaultMarker and hashes to 0, which matches how an annotation without
      // members compares.
      return other instanceof DefaultMarker;
   }

   @Override
   public int hashCode() {
      return 0;
   }

   /** Returns the annotations with the default marker prepended, unless one is already present. */
   public static Annotation[] addDefaultAnnotation(Annotation[] annotations) {
      if (ReflectionUtils.isAnnotationPresent(annotations, DefaultMarker.class)) {
         return annotations;
      } else {
         // Two annotations in give three out, with the marker at index 0 and the originals shifted
         // up by one.
         Annotation[] annotationsWithDefault = new Annotation[annotations.length + 1];
         annotationsWithDefault[0] = INSTANCE;
         System.arraycopy(annotations, 0, annotationsWithDefault, 1, annotations.length);
         return annotationsWithDefault;
      }
   }
}
