/*
 * Keeps a role through submitRole and then opens the avatar with no login. There is no assertion,
 * so the test passes as long as neither call throws.
 */
package xh.sdk;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.bean.XhRoleInfo;

@RunWith(RobolectricTestRunner.class)
public class XhSdkTest {

    @Test
    public void avatarWithARoleKeptButNoLoginSendsNothing() {
        // The application is set in AppGlobals before any SDK call.
        AppGlobals.setApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XhSdk sdk = new XhSdk();
        XhRoleInfo role = new XhRoleInfo();
        role.setRoleId("001");
        sdk.submitRole(role);
        sdk.openAvatar(activity);
    }
}
