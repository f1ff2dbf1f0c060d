/*
 * Runtime-retained annotation for methods and constructors that carries an array of strings, so
 * reflection can read it at runtime.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@c11
@xg2(
   qualifier = QualifierType.class
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodNames {
   String[] value();
}
