/*
 * Documented qualifier, visible at run time and placed under MetadataQualifierHierarchy; its empty
 * target list keeps it off every Java declaration.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SubtypeOf({MetadataQualifierHierarchy.class})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface MetadataAnnotation {
}
