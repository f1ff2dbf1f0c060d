/*
 * Runtime-retained meta-annotation, placed only on annotation types, that names a qualifier
 * annotation class through its required element.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifierAnnotation2 {
    Class<? extends Annotation> qualifier();
}
