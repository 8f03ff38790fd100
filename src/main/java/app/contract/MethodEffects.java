/*
 * Annotation for methods and constructors with two text elements and a pure flag, defaulting to
 * empty strings and false, kept at class level.
 */
package app.contract;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodEffects {

  @LiteralText String value() default "";

  @LiteralText String mutates() default "";

  boolean pure() default false;
}
