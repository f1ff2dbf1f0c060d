/*
 * Runtime annotation for type uses and type parameters that carries an int array and is linked by
 * MetaAnnotation to IntArrayTypeHandler.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation(IntArrayTypeHandler.class)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface IntArrayTypeUse {
    int[] value();
}
