/*
 * Runtime-retained marker annotation with no members, usable on type declarations and type uses
 * from Java, and on properties, types and classes from Kotlin.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Target(
        allowedTargets = {
                AnnotationTarget.PROPERTY,
                AnnotationTarget.TYPE,
                AnnotationTarget.CLASS
        }
)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.TYPE_USE})
public @interface TypeMarker {
}
