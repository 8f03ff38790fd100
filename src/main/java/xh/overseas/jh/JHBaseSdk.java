/*
 * Defines the calls a game makes into the SDK. applicationInit belongs in the custom Application,
 * and init on the launch screen, passing the callback that gets all later results. Login, logout,
 * pay, role submission and exit follow. The remaining methods mirror Android Activity callbacks,
 * so the host activity must forward each of its own callbacks to them.
 */
package xh.overseas.jh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import xh.overseas.jh.base.bean.JHPayInfo;
import xh.overseas.jh.base.bean.JHRoleInfo;
import xh.overseas.jh.callback.JHResultCallback;

public interface JHBaseSdk {
    //在自定义的Application启动
    public void applicationInit(Context context);

    //在启动界面调用
    public void init(Activity activity, JHResultCallback callback);

    /**
     * Meant to be called from the host activity's onCreate, after init, so that later calls have
     * an activity to work with.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState);

    //在登录界面调用  登录框
    public void login(Activity activity);

    // 用户退出
    public void logout(Activity activity);

    // 支付
    public void pay(Activity activity, JHPayInfo payInfo);

    //提交角色信息
    public void submitRole(JHRoleInfo info);

    //退出游戏，请在调用SDK退出游戏时，调用此方法
    public void exit(Activity activity);

    public void onStart(Activity activity);

    public void onRestart(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onStop(Activity activity);

    public void onDestroy(Activity activity);

    public void onNewIntent(Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onConfigurationChanged(Configuration configuration);

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);


}
