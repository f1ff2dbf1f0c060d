/*
 * Declares a documented type-use annotation kept at runtime, registered through SubtypeOf with an
 * empty list of supertypes.
 */
package app.core;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE_USE)
@Documented
@SubtypeOf({})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeUseMarker4 { }
