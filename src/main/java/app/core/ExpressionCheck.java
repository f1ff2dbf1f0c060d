/*
 * Annotation for methods and constructors that pairs an array of expression strings with an
 * expected boolean result.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read both values while the app runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Documented
@nv(qualifier = e42.class)
@c11
public @interface ExpressionCheck {
    String[] expression();

    boolean result();
}
