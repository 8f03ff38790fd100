/*
 * Publishers raise an event by its int id with any number of arguments.
 */
package xh.sdk.common.base.even;

public interface IEventPublisher {
    void publish(int event, Object... args);
}
