/*
 * Runtime-visible type-use qualifier carrying a list of names, declared as a sub-qualifier of
 * BaseQualifier.
 */
package app.core;

@SubQualifierOf(BaseQualifier.class)
@java.lang.annotation.Documented
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.TYPE_PARAMETER})
public @interface NameListAnnotation {
    @QualifierValue
    String[] value();
}
