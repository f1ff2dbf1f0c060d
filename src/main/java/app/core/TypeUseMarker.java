/*
 * Annotation for type uses and type parameters, qualified by NullabilityQualifier.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@QualifiedBy(NullabilityQualifier.class)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeUseMarker {}
