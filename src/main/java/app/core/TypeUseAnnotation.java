/*
 * An annotation with no elements, kept at runtime, for type uses and type parameters, and made
 * repeatable through TypeUseAnnotations.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@RepeatableBy(value = TypeUseAnnotations.class)
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseAnnotation {

}
