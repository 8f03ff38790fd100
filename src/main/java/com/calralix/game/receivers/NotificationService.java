/*
 * Posts a local notification each time the service is started, using text and an id carried in the
 * starting Intent. On Android 8.0 and later, onCreate creates the notification channel, which must
 * exist before onStartCommand can post to it. Each notification opens AppActivity when tapped and
 * then dismisses itself. Bound clients in the same process get the service instance through
 * LocalBinder.
 */
package com.calralix.game.receivers;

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

import com.calralix.sdks.R_2;
import com.calralix.game.utils.Consts;
import com.calralix.game.utils.Logger;

import org.cocos2dx.javascript.AppActivity;

public class NotificationService extends Service {
    private String TAG = "NotificationService";
    private NotificationManager mNM;

    private final IBinder mBinder = new LocalBinder();

    /**
     * getService is package-private, so only classes in this package can reach the instance.
     */
    public class LocalBinder extends Binder {
        NotificationService getService() {
            return NotificationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");

        // Kept for posting in onStartCommand; the channel code below fetches its own manager.
        mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; on older versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R_2.string.yxasg_notify_channel);
            String description = getString(R_2.string.yxasg_notify_channel_desc);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel =
                    new NotificationChannel(Consts.NOTIFICATION_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String content = intent.getStringExtra(Consts.NOTIFICATION_CONTENT);
        // Without an id extra, 0 is used. Reusing an id replaces the earlier notification rather
        // than adding another.
        int notifyId = intent.getIntExtra(Consts.NOTIFICATION_ID_KEY, 0);
        Logger.debug(TAG,
                String.format("onStartCommand flags = %d, id = %d, content = %s", flags, notifyId, content));
        
        Intent notificationIntent =
                new Intent(this, AppActivity.class);
        // CLEAR_TASK together with NEW_TASK discards any existing task of the app, so the activity
        // starts fresh.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE stops other apps from filling in the wrapped intent, and it is required
        // for apps targeting Android 12.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, Consts.REQUEST_NOTIFICATION_CODE,
                        notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getBaseContext(), Consts.NOTIFICATION_CHANNEL_ID);
        mBuilder.setSmallIcon(android.R.drawable.ic_popup_reminder);
        mBuilder.setContentTitle(getString(R_2.string.app_name));
        mBuilder.setContentText(content);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        mBuilder.setAutoCancel(true);

        mNM.notify(notifyId, mBuilder.build());

        // After the system kills the service, it is not recreated until the next start call.
        return Service.START_NOT_STICKY;
    }
}
