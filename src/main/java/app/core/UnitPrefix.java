/*
 * A type-use qualifier that carries a units Prefix, is declared as a subtype qualifier of
 * PrefixHelper and is readable at runtime.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.checker.units.qual.Prefix;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@SubtypeQualifier(PrefixHelper.class)
public @interface UnitPrefix {
    // Using the annotation without an argument means Prefix.one.
    Prefix value() default Prefix.one;
}
