/*
 * Type-use annotation carrying two required long bounds, from and to; neither has a default, so
 * both must be given.
 */
package app.contract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE_USE})
public @interface ValidityRange {
  long from();

  long to();
}
