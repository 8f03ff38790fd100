/*
 * Runtime-retained meta-annotation placed only on annotation types, naming the qualifier
 * annotation class they belong to; the qualifier element is required because it has no default.
 */
package app.qualifier;

import java.lang.annotation.Annotation;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface QualifierAnnotation {
  /**
   * Declares the qualifier annotation that belongs to this meta-annotation.
   */
  Class<? extends Annotation> qualifier();
}
