/*
 * Calls load and then show of a rewarded ad on the XhAdCommon singleton before any platform is
 * set. There is no assertion, so the test passes as long as neither call throws.
 */
package xh.sdk.common;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.common.base.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class XhAdCommonTest {

    @Test
    public void loadAndShowBeforeTheDelayedInitSetThePlatformDoNothing() {
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XhAdCommon.getInstance().loadRewardedAd(activity);
        XhAdCommon.getInstance().showRewardedAd(activity);
    }
}
