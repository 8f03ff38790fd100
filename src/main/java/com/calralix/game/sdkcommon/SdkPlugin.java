/*
 * Declares a smaller plugin contract: context and application setup, then init, login and pay each
 * reporting through an InitListener, plus activity lifecycle forwards and a channel setter.
 */
package com.calralix.game.sdkcommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface SdkPlugin
{
    void attachBaseContext(final Context context);

    /**
     * Returns a boolean, unlike the other setup calls.
     */
    boolean initApplication(
        final Application application
    );

    void initContext(
        final Context context
    );

    void init(
        final String appId,
        final InitListener initListener
    );

    void login(
        final String app,
        final InitListener initListener
    );

    void pay(
        final Activity activity,
        final JSONObject order,
        final InitListener initListener
    );

    int getVersionCode();

    void onCreate(final Activity activity);

    void onResume(final Activity activity);

    void onPause(final Activity activity);

    void onDestroy(final Activity activity);

    /**
     * May return null; callers check before use.
     */
    @Nullable
    String[] getPermissions();

    void setChannel(final String platform);
}
