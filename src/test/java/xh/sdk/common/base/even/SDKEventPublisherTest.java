/*
 * Publishes four raw event ids to a receiver that has one String method for ids 4 and 43 and one
 * no-argument method for id 1.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SDKEventPublisherTest {
    private final StringBuilder got = new StringBuilder();

    @Test
    public void publishedEventReachesItsSubscribeMethodOnly() {
        SDKEventReceiver receiver = new SDKEventReceiver() {
            @Subscribe(event = {4, 43})
            public void onValue(String value) {
                got.append(value).append(';');
            }

            @Subscribe(event = 1)
            public void onInit() {
                got.append("init;");
            }
        };
        SDKEventPublisher.getInstance().publish(43, "link");
        SDKEventPublisher.getInstance().publish(1);
        SDKEventPublisher.getInstance().publish(7, "nobody");
        SDKEventPublisher.getInstance().publish(4, "user", "extra");
        // Only 43 and 1 reach a method. Id 7 has no subscriber, and id 4 carries two arguments
        // where its method takes one.
        assertEquals("link;init;", got.toString());
        receiver.detach();
    }
}
