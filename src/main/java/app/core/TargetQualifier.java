/*
 * A runtime-retained qualifier for methods and constructors, bound to QualifierType through
 * @Binding, carrying required targetValue and value arrays and an offset array that defaults to
 * empty.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Binding(qualifier = QualifierType.class)
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface TargetQualifier {

  @TestAnnotation
  @NameKey(value = "value")
  String[] targetValue();

  @NameKey("offset")
  @TestAnnotation
  String[] offset() default {};

  String[] value();

}
