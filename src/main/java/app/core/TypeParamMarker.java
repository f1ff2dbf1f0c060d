/*
 * Top qualifier with no supertypes, for type uses and type parameters, and tagged with
 * TypeMarkerAnnotation.
 */
package app.core;
import org.checkerframework.framework.qual.SubtypeOf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@SubtypeOf({})
@TypeMarkerAnnotation
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeParamMarker {
}
