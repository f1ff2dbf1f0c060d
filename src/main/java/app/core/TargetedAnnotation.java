/*
 * A marker annotation with no members, allowed on methods and constructors in Java and on
 * constructors, functions and properties in Kotlin. It is kept in class files but is not visible
 * to runtime reflection.
 */
package app.core;
import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = { AnnotationTarget.CONSTRUCTOR ,AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY})
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
@SinceKotlin(version = "1.7")
public @interface TargetedAnnotation {
}
