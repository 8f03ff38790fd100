/*
 * Launch screen that passes incoming intents to the SDK proxy and then opens AppActivity. It opens
 * AppActivity either when the SDK's splash calls skipListener or, if the SDK shows none, after its
 * own layout stays up for one second. A duplicate instance only forwards its intent and finishes.
 */
package com.calralix.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SplashListener;
import com.calralix.game.utils.Logger;
import com.calralix.game.buildinfo.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends Activity {
    private static SplashActivity current = null;

    /**
     * Finishes the tracked splash and clears it, so a repeat call only logs.
     */
    public static void killExisting() {
        if (current != null) {
            Logger.debug("SplashActivity:", " be killed");
            current.finish();
            current = null;
        } else {
            Logger.debug("SplashActivity:", " has killed once!");
        }
    }

    /**
     * Finishing afterwards removes the splash from the back stack.
     */
    private void startMainActivity() {
        safeStartActivity(this, new Intent(this, AppActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // only the first instance at the task root shows the splash
        if (!isTaskRoot()
                || (current != null && !current.equals(this))) {
            // This instance is not the task root, or another instance is already tracked, yet the
            // intent still reaches the SDK before this copy closes.
            Logger.error("SplashActivity", "restart me?");

            SDKProxy.getInstance().handleIntent(this, getIntent());
            finish();
            return;
        }

        Logger.debug("SplashActivity", "onCreate");

        SDKProxy.getInstance().onSplashCreate(this);
        SDKProxy.getInstance().handleIntent(this, getIntent());

        // When showSplash returns false, the built-in layout is tracked in current and AppActivity
        // opens 1000 ms later on the main thread.
        if (!SDKProxy.getInstance().showSplash(this, skipListener)) {
            setContentView(R.layout.activity_splash);
            current = this;
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMainActivity();
                }
            }, 1000);
        }
    }

    /**
     * Built at construction, so it is already set when onCreate hands it to showSplash.
     */
    private SplashListener skipListener = new SplashListener() {
        @Override
        public void onSplashFinished() {
            startMainActivity();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to a running instance skip onCreate, so they are forwarded here.
        SDKProxy.getInstance().handleIntent(this, intent);
    }

    /**
     * A null intent is ignored instead of being passed to startActivity.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
