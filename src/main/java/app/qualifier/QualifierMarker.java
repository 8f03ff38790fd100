/*
 * Meta-annotation for annotation types, retained at runtime so reflection can read its qualifier
 * class element, which must always be supplied.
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
public @interface QualifierMarker {
  /**
   * Declares the qualifier annotation that belongs to this meta-annotation.
   */
  Class<? extends Annotation> qualifier();
}
