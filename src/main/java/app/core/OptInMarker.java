package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

/**
 * Using this annotation requires opt-in. It applies only to annotation classes and is kept in
 * class files but not at runtime.
 */
@RequiresOptIn
@SinceVersion(version = "1.8")
@RetentionLevel(AnnotationRetention.BINARY)
@AllowedTargets(allowedTargets = AnnotationTarget.ANNOTATION_CLASS)
@DocumentedMarker
@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.ANNOTATION_TYPE)
public @interface OptInMarker {
}
