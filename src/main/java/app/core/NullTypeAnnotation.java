/*
 * Checker Framework qualifier under NullQualifierHierarchy for type uses and type parameters. It
 * is the default on explicit lower and upper bounds, and it is implied for Void and for the null
 * literal.
 */
package app.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.LiteralKind;
import org.checkerframework.framework.qual.TypeUseLocation;

@DefaultFor({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@ImplicitFor(typeNames = {Void.class}, literals = {LiteralKind.NULL})
@Retention(RetentionPolicy.RUNTIME)
@SubtypeOf({NullQualifierHierarchy.class})
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullTypeAnnotation {
}
