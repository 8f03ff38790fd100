/*
 * Source-only marker for type uses and type parameters, meta-annotated with an empty supertype
 * qualifier list; the compiler discards it after compilation.
 */
package app.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@QualifierTag
@QualifierMeta
@SupertypeQualifiers({})
public @interface TypeUseMarker {
}
