/*
 * Subscribes one receiver to both ON_PAY_SUCCESS and ON_PAY_USER_EXIT and publishes each once. The
 * check is that each event reaches only its own method, in publish order.
 */
package xh.sdk.common.base.even;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SDKEventKeyTest {
    private final StringBuilder got = new StringBuilder();

    @Test
    public void userExitFromPayIsNotHandledAsPaySuccess() {
        SDKEventReceiver receiver = new SDKEventReceiver() {
            @Subscribe(event = SDKEventKey.ON_PAY_SUCCESS)
            public void onPaySuccess() {
                got.append("paid;");
            }

            @Subscribe(event = SDKEventKey.ON_PAY_USER_EXIT)
            public void onPayUserExit() {
                got.append("exit;");
            }
        };
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_USER_EXIT);
        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_PAY_SUCCESS);
        // The string is complete right after the two publish calls, so delivery here happens
        // within publish.
        assertEquals("exit;paid;", got.toString());
        receiver.detach();
    }
}
