package xh.sdk.demo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xh.sdk.common.base.even.SDKEventReceiver;

/**
 * The README's demo start: starts the SDK's demo screen (xh.sdk.demo.MainActivity) and presses
 * the buttons named in -Dbuttons (ids of xh.sdk.demo.R.id, comma-separated), printing the log,
 * every SDK event published, the toasts, and the exception that ends the start or a press.
 * Run: mvn -B -ntp -q test -Dtest=DemoStart -Dsurefire.failIfNoSpecifiedTests=false -Dbuttons=login_btn,pay_btn
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {
    private static void step(Runnable run) {
        try {
            run.run();
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            System.out.println("exception: " + e + (e.getCause() != null ? " caused by " + e.getCause() : ""));
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        SDKEventReceiver events = new SDKEventReceiver() {
            @Override
            public boolean handle(int event, Object... args) {
                System.out.println("event " + event + " " + Arrays.toString(args));
                return false;
            }
        };
        ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class);
        System.out.println("> start");
        step(demo::setup);
        for (String name : System.getProperty("buttons", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            System.out.println("> " + name);
            step(() -> {
                try {
                    boolean handled = demo.get().findViewById(R.id.class.getField(name).getInt(null)).performClick();
                    System.out.println(handled ? "pressed" : "pressed: no click listener");
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        events.detach();
    }
}
