/*
 * Starts NotificationService under Robolectric with an intent that carries a notification text and
 * id 7. It then reads what the shadow NotificationManager recorded under that id. The checks cover
 * the text, the channel and the icon. They also check that the content PendingIntent is immutable
 * and that its saved intent opens AppActivity with exactly the new-task and clear-task flags.
 */
package com.calralix.game.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.calralix.game.utils.Consts;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification service is started by an intent; this is its run. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    @Test
    public void postsTheNotificationOfItsIntentThatOpensTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NotificationService.class)
                .putExtra(Consts.NOTIFICATION_CONTENT, "Your energy is full").putExtra(Consts.NOTIFICATION_ID_KEY, 7);
        // resolveService returns null when the manifest declares no matching service, so this
        // catches a missing declaration before the service is built directly.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        // create and then startCommand follow the lifecycle order, with flags 0 and start id 1.
        // The id 7 read below comes from the intent extra, not from the start id.
        Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(7);
        System.out.println("posted: " + posted + " text=" + posted.extras.getCharSequence(Notification.EXTRA_TEXT)
                + " opens " + shadowOf(posted.contentIntent).getSavedIntent());
        assertEquals("Your energy is full", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Consts.NOTIFICATION_CHANNEL_ID, posted.getChannelId());
        assertNotNull(posted.getSmallIcon());
        assertTrue(posted.contentIntent.isImmutable());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
        // The flags are compared as an exact sum, so any extra flag on the opening intent fails
        // the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.getFlags());
    }
}
