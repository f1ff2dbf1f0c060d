/*
 * File-level Kotlin annotation that names serializer classes extending Flow2. It is kept in class
 * files only and cannot be placed on any Java element.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@KotlinRetention(AnnotationRetention.BINARY)
@KotlinTarget(allowedTargets = AnnotationTarget.FILE)
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface FileSerializers {
    Class<? extends Flow2<?>>[] serializerClasses();
}
