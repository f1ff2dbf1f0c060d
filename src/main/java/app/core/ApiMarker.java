/*
 * Declares a marker annotation that can only be placed on other annotation types. It is documented
 * and repeatable, and kept in class files but not at runtime, under both the Java and Kotlin
 * rules.
 */
package app.core;
import kotlin.annotation.MustBeDocumented;
import kotlin.annotation.Repeatable;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@MustBeDocumented
@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface ApiMarker {

}
