/*
 * Runtime-visible annotation for type uses and type parameters that carries a boolean array and
 * names FlagListSupport through LinkedClass.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@LinkedClass(FlagListSupport.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_PARAMETER, ElementType.TYPE_USE})
public @interface FlagList {
    boolean[] value();
}
