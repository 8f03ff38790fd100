/*
 * Implementers receive an event's arguments as varargs and return a boolean result.
 */
package xh.sdk.common.base.even;

public interface IEventDispatcher {
    boolean dispatch(Object... args);
}
