/*
 * Annotation carrying string values, allowed on type uses and type parameters.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface TypeTag {
    String[] value();
}
