/*
 * An annotation holding one string, usable only inside other annotations.
 */
package app.core;

import java.lang.annotation.Target;

@MetaAnnotation
@LinkedTo({LinkedType.class})
@Target({})
public @interface CustomValueAnnotation {
	String value() default "";
}
