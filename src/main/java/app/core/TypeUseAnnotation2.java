/*
 * Annotation with no elements, usable on type uses and type parameters.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@AllowedTargets({})
@MetaMarker
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseAnnotation2 {

}
