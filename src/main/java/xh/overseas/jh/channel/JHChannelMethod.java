package xh.overseas.jh.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import xh.overseas.jh.base.bean.JHPayInfo;
import xh.overseas.jh.base.bean.JHRoleInfo;

public interface JHChannelMethod {

    /**
     * Starts login. The outcome arrives through the registered callback, not as a return value.
     */
    void login(Activity activity);

    /**
     * 游戏内支付接口
     * @param info 需要上传充值相关的参数，相关信息参见{@link JHPayInfo}
     */
    void pay(Activity activity, JHPayInfo info);

    /**
     * 成就数据上传
     * @param info 成就上传需要的参数{@link JHRoleInfo}
     */
    void submitACHV(JHRoleInfo info);

    /**
     * 游戏SDK初始化  onCreate时必须调用
     */
    void onCreate(Activity activity, Bundle bundle);
    /**
     * 对应activity的onStart  必须调用
     */
    void onStart(Activity activity);

    /**
     * Mirrors the activity's onRestart and must be called like the other lifecycle hooks.
     */
    void onRestart(Activity activity);

    /**
     * 对应activity的onResume  必须调用
     */
    void onResume(Activity activity);

    /**
     * 对应activity的onPause  必须调用
     */
    void onPause(Activity activity);

    /**
     * 对应activity的onStop  必须调用
     */
    void onStop(Activity activity);

    /**
     * 对应activity的onDestroy  必须调用
     */
    void onDestroy(Activity activity);

    /**
     * 对应activity的onNewIntent  必须调用
     */
    void onNewIntent(Intent intent);

    /**
     * 对应activity的onActivityResult  必须调用
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 对应activity的onConfigurationChanged  必须调用
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 对应activity的onRequestPermissionsResult  必须调用
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * 退出登录时调用、当切换账号、退出游戏时调用
     * @param activity
     */
    void logout(Activity activity);

    /**
     * 退出游戏调用
     */
    void exitApp(Activity activity);

}
