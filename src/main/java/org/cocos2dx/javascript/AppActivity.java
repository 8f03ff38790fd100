/*
 * Runs as the game's main Cocos2dx activity and publishes itself through a static field for
 * getInstance. onCreate lays a splash view over the game, hands the activity to the helper
 * singletons, then starts the SDK through SDKProxy and registers listeners that pass user info and
 * logout to NativeCall. Each later lifecycle callback calls super and then forwards to SDKProxy.
 * The exceptions are onCreate, which saves the state with the proxy before super, and onDestroy,
 * which calls the proxy both before super and after its own cleanup.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calralix.game.activity.SplashActivity;
import com.calralix.game.buildinfo.R;
import com.calralix.game.permission.PermissionManager;
import com.calralix.game.receivers.BatteryChangeReceiver;
import com.calralix.game.recorder.ScreenRecorder;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.SDKInitListener;
import com.calralix.game.sdkcommon.SDKLogoutListener;
import com.calralix.game.sdkcommon.SDKReportUserInfoListener;
import com.calralix.game.sdkcommon.SDKUser;
import com.calralix.game.utils.ApkInstaller;
import com.calralix.game.utils.Consts;
import com.calralix.game.utils.Logger;
import com.calralix.game.utils.NativeCall;
import com.calralix.game.utils.PatchDownloader;
import com.calralix.game.utils.SensorMgr;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity: hands itself to the JS bridge and the helpers, loads the platform SDK
 * and the ad plugin through SDKProxy, and forwards its lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so a
     * newer instance created before the old one is destroyed keeps its reference.
     */
    private static AppActivity instance = null;
    /**
     * Splash view laid over the game until removeLaunchImage runs; null once it has been removed.
     */
    private View launchImage = null;

    public static AppActivity getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        SDKProxy.getInstance().onAttachBase(this, newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state reaches the proxy before super.onCreate runs.
        SDKProxy.getInstance().saveInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        instance = this;
        launchImage = getLayoutInflater().inflate(R.layout.activity_splash, null);
        // Added on top of the content with full-screen size, so it covers the game's view until
        // removed.
        addContentView(launchImage, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        NativeCall.getInstance().initNativeCall(this);
        SplashActivity.killExisting();
        PermissionManager.getInstance().setActivity(this);
        ScreenRecorder.getInstance().init(this);
        PatchDownloader.getInstance().init(this);
        ApkInstaller.getInstance().init(this);
        SensorMgr.getInstance().init(this);
        BatteryChangeReceiver.getInstance().register(this);

        SDKProxy proxy = SDKProxy.getInstance();
        // This listener only logs; nothing else in this class reacts to the init result.
        proxy.initWithListener(this, new SDKInitListener() {
            @Override
            public void onInitSuccess() {
                Logger.debug("AppActivity", "sdk init success");
            }

            @Override
            public void onInitFail() {
                Logger.error("AppActivity", "sdk init fail");
            }
        });
        // The init listener is handed over before initSdk runs.
        proxy.initSdk(this);
        proxy.onCreateActivity(this, savedInstanceState);
        proxy.registerReportUserInfoListener(this, new SDKReportUserInfoListener() {
            @Override
            public void onLogin(SDKUser user) {
                // The platform's user info goes to the JS side through NativeCall.
                NativeCall.getInstance().reportUserInfo(user);
            }
        });
        proxy.registerLogoutListener(this, new SDKLogoutListener() {
            @Override
            public void onLogoutDone() {
                NativeCall.getInstance().logoutPositive();
            }
        });
    }

    public void removeLaunchImage() {
        // The null check makes a second call do nothing; the view must still have a ViewGroup
        // parent for the cast.
        if (launchImage != null) {
            ((ViewGroup) launchImage.getParent()).removeView(launchImage);
            launchImage = null;
        }
    }

    /**
     * Keeps the screen on while a payment or an ad is in front of the game.
     */
    public void keepAlive(boolean alive) {
        if (alive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Clearing the flag lets the screen time out again as usual.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onStart() {
        // This callback and the ones after it call super first and then forward to SDKProxy.
        super.onStart();
        SDKProxy.getInstance().onStartActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKProxy.getInstance().onRestartActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKProxy.getInstance().onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKProxy.getInstance().onPauseActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKProxy.getInstance().onStopActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The proxy is called before super.onDestroy, and again at the end, after the battery
        // receiver and the recorder have been released.
        SDKProxy.getInstance().onDestroyBeforeSuper(this);
        super.onDestroy();
        BatteryChangeReceiver.getInstance().unregister(this);
        ScreenRecorder.getInstance().release();
        SDKProxy.getInstance().onDestroyActivity(this);
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after super, so outState already holds the framework's own state when the proxy
        // adds to it.
        SDKProxy.getInstance().onSaveState(this, outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKProxy.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKProxy.getInstance().onConfigChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKProxy.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the screen-capture request code goes to ScreenRecorder; every result, that one
        // included, still reaches SDKProxy.
        if (requestCode == Consts.REQUEST_PRJ_CODE) {
            ScreenRecorder.getInstance().onProjectionResult(requestCode, resultCode, data);
        }
        SDKProxy.getInstance().handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both PermissionManager and SDKProxy receive every permission result; neither call is
        // filtered by request code here.
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKProxy.getInstance().handlePermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the default back handling doesn't run and
        // NativeCall decides what back does.
        NativeCall.getInstance().onBackPressed();
    }
}
