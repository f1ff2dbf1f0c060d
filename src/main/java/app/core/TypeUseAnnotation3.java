/*
 * Documented runtime annotation with no elements, usable on type uses and type parameters and
 * linked by MetaAnnotation to TypeAnnotationSupport.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@MetaAnnotation(TypeAnnotationSupport.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface TypeUseAnnotation3 {
}
