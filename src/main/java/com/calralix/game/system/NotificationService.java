/*
 * Started service that posts one notification per start command, using the text and id from the
 * starting intent, and opens AppActivity when the notification is tapped. onCreate first creates
 * the notification channel, which Android 8.0 and later require before posting, and the builder
 * uses the same channel id. A local binder returns the service itself to clients in the same
 * process.
 */
package com.calralix.game.system;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.calralix.game.utils.Consts;
import com.calralix.game.utils.Logger;
import com.calralix.sdks.R_2;

import org.cocos2dx.javascript.AppActivity;

public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
    private NotificationManager notificationManager;

    private String logTag = "NotificationService";

    @Override
    public void onCreate() {
        super.onCreate();

        // create notification channel
        Logger.debug(logTag, "onCreate");
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Calling this again with the same id updates the existing channel instead of adding
        // another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R_2.string.yxasg_notify_channel);
            String description = getString(R_2.string.yxasg_notify_channel_desc);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(Consts.NOTIFICATION_CHANNEL_ID, channelName, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(logTag, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent.getStringExtra(Consts.NOTIFICATION_CONTENT);
        // A missing id defaults to 0, and posting with an id already shown replaces that
        // notification.
        int id = intent.getIntExtra(Consts.NOTIFICATION_ID_KEY, 0);
        Logger.debug(logTag, String.format("onStartCommand flags = %d, id = %d, content = %s",flags, id, content));

        Intent startIntent = new Intent(this, AppActivity.class);
        // Tapping opens AppActivity in a fresh task, clearing any activities already in it.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Android 12 and later require mutability to be declared, hence FLAG_IMMUTABLE.
        PendingIntent contentPending = PendingIntent.getActivity(this, Consts.REQUEST_NOTIFICATION_CODE, startIntent,
                PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), Consts.NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
        builder.setContentTitle(getString(com.bytedance.R.string.app_name));
        builder.setContentText(content);
        builder.setContentIntent(contentPending);
        builder.setPriority(Notification.PRIORITY_DEFAULT);
        // The notification is removed when tapped.
        builder.setAutoCancel(true);
        this.notificationManager.notify(id, builder.build());
        // If the process is killed, the system does not restart the service to redeliver this
        // intent.
        return START_NOT_STICKY;
    }

    // Binder given to clients
    private final IBinder binder = new NotificationBinder();

    // Binder that hands this service to local clients
    public class NotificationBinder extends Binder {
        /**
         * Gives same-process clients direct access to the service instance.
         */
        NotificationService getService() {
            return NotificationService.this;
        }
    }

}
