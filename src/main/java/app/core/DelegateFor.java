/*
 * Annotation kept at runtime and included in generated docs, allowed on classes and type uses. Its
 * with element names a class extending Flow2 and defaults to Flow2 itself.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.TYPE_USE})
@MustBeDocumented
@Documented
@KotlinTarget(allowedTargets = {AnnotationTarget.PROPERTY, AnnotationTarget.CLASS, AnnotationTarget.TYPE})
public @interface DelegateFor {
    Class<? extends Flow2<?>> with() default Flow2.class;
}
