package com.calralix.game.recorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.calralix.game.utils.Consts;
import com.calralix.sdks.R;

/**
 * From Android 10 a MediaProjection may only run inside a foreground service of type
 * mediaProjection. ScreenRecorder starts this service with the user's grant as the extras "code"
 * and "data"; it goes to the foreground and then starts the projection.
 */
public class ScreenRecService extends Service {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Consts.NOTIFICATION_CHANNEL_ID,
                    getString(R.string.yxasg_notify_channel), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        Notification notification = new NotificationCompat.Builder(this, Consts.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(getString(R.string.app_name))
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        ScreenRecorder.startProjection(intent.getIntExtra("code", 0), intent.getParcelableExtra("data"));
        return START_NOT_STICKY;
    }
}
