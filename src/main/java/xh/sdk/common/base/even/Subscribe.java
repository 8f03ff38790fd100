/*
 * Marks methods to be called for the listed int event ids. Runtime retention lets reflection find
 * the annotation on those methods.
 */
package xh.sdk.common.base.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 订阅SDK事件的方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int[] event();
}
