/*
 * Binds one subscriber method to a weakly held target and calls it by reflection when an event
 * fires. Whether the method is static and whether it takes parameters are worked out once in the
 * constructor, so dispatch only branches on them.
 */
package xh.sdk.common.base.even;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 事件分发器
 */
public class EventDispatcher implements IEventDispatcher {
    public final WeakReference<Object> receiverRef;
    public final Method method;
    public final boolean isStatic;
    public final boolean noArgs;

    public EventDispatcher(Object receiver, Method method) {
        receiverRef = new WeakReference<>(receiver);
        this.method = method;
        // Lets private or otherwise inaccessible subscriber methods be invoked.
        this.method.setAccessible(true);
        isStatic = Modifier.isStatic(method.getModifiers());
        noArgs = method.getParameterTypes().length == 0;
    }

    /**
     * 通过反射执行订阅的方法
     *
     * @param args 事件参数
     */
    @Override
    public boolean dispatch(Object... args) {
        try {
            if (isStatic) {
                if (noArgs) {
                    method.invoke(null);
                } else {
                    method.invoke(null, args);
                }
            } else {
                // If the instance target has been garbage-collected, dispatch returns false
                // without calling anything; static methods never consult the target.
                if (receiverRef.get() == null) {
                    return false;
                }
                if (noArgs) {
                    method.invoke(receiverRef.get());
                } else {
                    // The event arguments become the method's parameters, so their count and types
                    // must match; a mismatch raises IllegalArgumentException and ends as false.
                    method.invoke(receiverRef.get(), args);
                }
            }
            return true;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ignore) {
        }
        // Reached when invocation throws, including exceptions thrown by the subscriber itself,
        // which arrive wrapped and are dropped.
        return false;
    }

}
