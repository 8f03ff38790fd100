package com.calralix.game.utils;

public class Consts {
    // Channel of the game's local notifications
    public static final String NOTIFICATION_CHANNEL_ID = "game_notify";
    // Intent extras read by NotificationService
    public static final String NOTIFICATION_CONTENT = "notify_content";
    public static final String NOTIFICATION_ID_KEY = "notify_id";
    // Request code of the notification's PendingIntent
    public static final int REQUEST_NOTIFICATION_CODE = 1001;
    // Activity result code of the screen capture request, handed to ScreenRecorder.onProjectionResult
    public static final int REQUEST_PRJ_CODE = 1002;
}
