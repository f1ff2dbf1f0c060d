/*
 * Marker annotation for classes, declared for both Java and Kotlin targets with source retention,
 * so it is discarded at compile time and nothing reads it at runtime.
 */
package app.core;
import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.SOURCE)
@oh3(allowedTargets = {AnnotationTarget.CLASS})
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@SinceKotlin(
   version = "2.2"
)
@vg0
public @interface ApiMarker2 {
}
