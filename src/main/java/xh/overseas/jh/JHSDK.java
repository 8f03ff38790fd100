/*
 * Acts as the single SDK entry point the game talks to. It fills the JHConstants fields, hands
 * most actions and all lifecycle events to JHChannelSdk, and adds analytics events through
 * AliReport and ReportManager. It relays channel results back to the game through channelCallBack.
 * Channel results reach the game only after init has stored its callback, and onCreate must run
 * before login results or custom events so that mActivity is set. Login, pay and the user-center
 * dialogs each accept at most one call per 2 seconds, tracked by timestamps.
 */
package xh.overseas.jh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xh.overseas.base.bean.XHBean;
import xh.overseas.base.callback.XHCallBack;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHFileUtils;
import xh.overseas.base.utils.XHImeiUtil;
import xh.overseas.base.utils.XHSaveDataUtils;
import xh.overseas.base.utils.XHUtil;
import xh.overseas.jh.base.bean.JHLoginInfo;
import xh.overseas.jh.base.bean.JHPayInfo;
import xh.overseas.jh.base.bean.JHRoleInfo;
import xh.overseas.jh.base.constants.JHConstants;
import xh.overseas.jh.base.http.JHHttpCallback;
import xh.overseas.jh.base.http.JHHttpClient;
import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.jh.callback.JHResultCallback;
import xh.overseas.jh.channel.JHChannelCallBack;
import xh.overseas.jh.channel.JHChannelSdk;
import xh.overseas.jh.model.JHRoleModel;
import xh.overseas.jh.share.JHFacebookShare;
import xh.overseas.report.AliReport;
import xh.overseas.report.ReportManager;

public class JHSDK implements JHBaseSdk {

    /**
     * Set in onCreate and used for the login, install and custom-event reports; it is null before
     * onCreate.
     */
    private Activity mActivity;
    private static JHSDK mInstance;
    private JHResultCallback callback;
    /**
     * Kept so the same Facebook logger can be handed to ReportManager.
     */
    private AppEventsLogger logger;


    private JHSDK() {
    }

    public static JHSDK getInstance() {
        // Created on the first getInstance call; every caller then shares this one instance and
        // its stored callback, activity and timestamps.
        if (mInstance == null)
            mInstance = new JHSDK();
        return mInstance;
    }


    @Override
    public void applicationInit(Context context) {
        //获取当前语言
        JHDebugUtils.i("当前语言:" + Locale.getDefault().toLanguageTag());
        //中文带上国家，其他语言只取语言代码
        String language = Locale.getDefault().getLanguage();
        // For example, a default locale of zh_CN gives "zh-CN", while en_US gives just "en".
        if ("zh".equals(language)) {
            language += "-" + Locale.getDefault().getCountry();
        }
        JHConstants.language = language;
    }

    @Override
    public void init(Activity activity, JHResultCallback callback) {
        // The game callback is stored before channelCallBack is registered below, because every
        // relayed result calls it.
        this.callback = callback;
        //渠道应用初始化
        String content = XHFileUtils.readStringFromAssets(activity);
        // A parse failure only prints the stack trace, but the sdk_init report and the callback
        // registration below still run.
        try {
            JSONObject object = new JSONObject(content);
            JHConstants.channel = object.getString("channel");
            JHConstants.channelFlag = object.getString("channel_flag");
            JHConstants.game_id = object.getString("game_id");
            JHConstants.package_id = object.getString("package_id");
            //设置基本属性
            JHConstants.app_version_code = XHUtil.getVersionCode(activity);
            JHConstants.app_version_name = XHUtil.getVerName(activity);
            JHConstants.package_name = activity.getPackageName();
            JHConstants.imei = XHImeiUtil.getImei1(activity);
            JHConstants.imei2 = XHImeiUtil.getImei2(activity);
            JHConstants.meid = XHImeiUtil.getMeid(activity);
            JHConstants.package_name = activity.getPackageName();
            JHConstants.device_os = XHUtil.getSystemModel();
            JHConstants.device_system = XHUtil.getSystemVersion();
            JHConstants.device_factory = XHUtil.getDeviceBrand();
            JHConstants.device_screen = XHUtil.getScreenSize(activity);
            JHConstants.app_version_code = XHUtil.getVersionCode(activity);
            JHConstants.app_version_name = XHUtil.getVerName(activity);
            JHConstants.net_work = XHUtil.isWifiOrMobile(activity);
            JHConstants.sign_md5 = XHUtil.getSignMd5Str(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AliReport.getInstance().eventReport("sdk_init");
        // From here on, channel results reach the game through channelCallBack.
        JHChannelSdk.getInstance().setCallBack(channelCallBack);

    }

    /**
     * Each method passes the channel result straight to the game callback; loginSuccess first
     * reports a login event with the user id.
     */
    private JHChannelCallBack channelCallBack = new JHChannelCallBack() {
        @Override
        public void initSuccess() {
            callback.initSuccess();
        }

        @Override
        public void initFail(int code, String msg) {
            callback.initFail(code, msg);
        }

        @Override
        public void loginSuccess(JHLoginInfo info) {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("user_id", info.getUserId());
            // Reports through mActivity from onCreate, not through the activity that started the
            // login.
            ReportManager.getInstance().report(mActivity, "login", hashMap);
            callback.loginSuccess(info);
        }

        @Override
        public void loginFail(int code, String msg) {
            callback.loginFail(code, msg);
        }

        @Override
        public void logoutSuccess() {
            callback.logoutSuccess();
        }

        @Override
        public void logoutFail(int code, String msg) {
            callback.logoutFail(code, msg);
        }

        @Override
        public void paySuccess() {
            callback.paySuccess();
        }

        @Override
        public void payFail(int code, String msg) {
            callback.payFail(code, msg);
        }

        @Override
        public void exitSuccess() {
            callback.exitSuccess();
        }

        @Override
        public void exitFail(int code, String msg) {
            callback.exitFail(code, msg);
        }
    };

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        //启动appsFlyer
        AppsFlyerLib.getInstance().start(activity);
        //注册facebook
        logger = AppEventsLogger.newLogger(activity);
        ReportManager.getInstance().setLogger(logger);
        //渠道自定义的Oncreate
        JHChannelSdk.getInstance().onCreate(activity, savedInstanceState);
        // Assigned before reportFirstUp, which reports through mActivity.
        mActivity = activity;

        // Orientation is read only here, so XHBean.isLandscape reflects the activity at onCreate
        // time.
        if (activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏代码
            XHBean.isLandscape = true;
        } else {
            //竖屏代码
            XHBean.isLandscape = false;
        }
        //首次激活上报
        reportFirstUp();
    }

    private void reportFirstUp() {
        // is_active is saved only when the server post succeeds, so after a failed post the
        // sdk_act and Installs events are sent again on the next onCreate.
        boolean is_active = XHSaveDataUtils.getInstance().readBooleanData("is_active");
        if (is_active == true) {
            XHDebugUtils.i("已经激活，无需上报");
            return;
        }
        //阿里上报：激活上报，调用一次，不管是否成功
        AliReport.getInstance().eventReport("sdk_act");
        //激活上报
        ReportManager.getInstance().report(mActivity, "Installs", new HashMap<>());
        // URL_HOST may already have been replaced by sdk_host in JHApplication.initHost.
        JHHttpClient.post(JHConstants.URL_HOST + JHConstants.URL_FIRST_UP, new HashMap<>(), new JHHttpCallback() {
            @Override
            public void success(String data) {
                JHDebugUtils.i("激活上报成功:" + data);
                XHSaveDataUtils.getInstance().saveData("is_active", true);
            }

            @Override
            public void error(String err) {
                JHDebugUtils.e("激活上报失败:" + err);
            }
        });
    }


    /**
     * Starts at 0, so the first login always passes, because the current time is far above 2000
     * ms.
     */
    long lastLoginTime = 0;//上一次登录时间

    @Override
    public void login(Activity activity) {
        //SDK执行动作限制频率：
        //(1)登录功能：2秒内只能执行一次
        long endTime = System.currentTimeMillis();
        // For example, an accepted login at 10000 ms followed by a call at 11500 ms is rejected
        // (1500 < 2000), and a call at 12000 ms passes; rejected calls do not move the timestamp.
        if (endTime - lastLoginTime < 2 * 1000) {
            JHDebugUtils.e("登录少于2s不允许操作");
            return;
        }
        ReportManager.getInstance().report(activity, "sdkact", new HashMap<>());
        //渠道SDK的登录
        JHChannelSdk.getInstance().login(activity);
        // Stamped after the channel login returns, so the 2-second window starts at the end of the
        // call.
        lastLoginTime = System.currentTimeMillis();
    }

    /**
     * Shared by showBindDialog and showBindEmail, so opening one blocks the other for 2 seconds.
     */
    long lastUserCenterTime = 0;

    public void showBindDialog(Activity activity) {
        //SDK执行动作限制频率：
        //用户中心：2秒内只能执行一次
        long endTime = System.currentTimeMillis();
        if (endTime - lastUserCenterTime < 2 * 1000) {
            JHDebugUtils.e("用户中心少于2s不允许操作");
            return;
        }
        JHChannelSdk.getInstance().showBindDialog(activity);
        lastUserCenterTime = System.currentTimeMillis();
    }

    //绑定邮箱,默认进行频率限制
    public void showBindEmail(Activity activity, XHCallBack<Boolean> callBack) {
        showBindEmail(activity, true, callBack);
    }

    /**
     * With needCheck false, the throttle is skipped and the timestamp is left alone; the flag is
     * also passed to the channel.
     */
    public void showBindEmail(Activity activity, boolean needCheck, XHCallBack<Boolean> callBack) {
        //用户中心：2秒内只能执行一次
        if (needCheck) {
            long endTime = System.currentTimeMillis();
            if (endTime - lastUserCenterTime < 2 * 1000) {
                JHDebugUtils.e("用户中心少于2s不允许操作");
                return;
            }
            // Here the stamp is taken before the channel call, whereas showBindDialog stamps after
            // its call.
            lastUserCenterTime = endTime;
        }
        JHChannelSdk.getInstance().showBindEmail(activity, needCheck, callBack);
    }

    @Override
    public void logout(Activity activity) {
        //退出打点
        AliReport.getInstance().eventReport("sdk_logout");
        //渠道的退出
        JHChannelSdk.getInstance().logout(activity);
    }

    /**
     * The pay throttle is separate from the login and user-center timestamps.
     */
    long lastPayTime = 0;

    @Override
    public void pay(Activity activity, JHPayInfo payInfo) {
        //(2)支付功能：2秒内只能执行一次
        long endTime = System.currentTimeMillis();
        if (endTime - lastPayTime < 2 * 1000) {
            JHDebugUtils.e("支付少于2s不允许操作");
            return;
        }
        //渠道的支付
        JHChannelSdk.getInstance().pay(activity, payInfo);
        lastPayTime = System.currentTimeMillis();
    }

    @Override
    public void submitRole(JHRoleInfo info) {
        // The channel gets every role submission; only the create and update types also reach
        // JHRoleModel, and only create sends an extra event.
        JHChannelSdk.getInstance().submitACHV(info);
        if (info.getDataType() == JHConstants.XH_ROLE_CREATE) {
            //创建角色
            AliReport.getInstance().eventReport("sdk_create_role");
            JHRoleModel.create(info);
        } else if (info.getDataType() == JHConstants.XH_ROLE_UPDATE) {
            //角色升级
            JHRoleModel.update(info);
        }
    }

    /**
     * 自定义统计事件主要用于游戏中可以自定义的一些动作.进行事件打点统计:
     */
    public void reportLogEvent(Context cxt, String eventName, HashMap<String, Object> map) {
        // Builds a log-only string of key:value pairs, each followed by a comma, so {level=5}
        // gives "level:5," and an empty map gives "".
        String data = "";
        for (Map.Entry entry : map.entrySet()) {
            data += entry.getKey() + ":" + entry.getValue() + ",";
        }
        JHDebugUtils.i("上报事件:" + eventName + " 上报数据:" + data);
        // Reports through mActivity rather than the given context, so it needs onCreate to have
        // run.
        ReportManager.getInstance().report(mActivity, eventName, map);
    }

    // 退出游戏接口
    @Override
    public void exit(Activity activity) {
        // The outcome comes back through channelCallBack as exitSuccess or exitFail.
        JHChannelSdk.getInstance().exitApp(activity);
    }

    @Override
    public void onStart(Activity activity) {
        // This and the following lifecycle methods only forward to JHChannelSdk.
        JHChannelSdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        JHChannelSdk.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        JHChannelSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        JHChannelSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        JHChannelSdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        JHChannelSdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        JHChannelSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The channel sees the result first, then Facebook sharing gets the same result.
        JHChannelSdk.getInstance().onActivityResult(requestCode, resultCode, intent);
        //facebook分享需要
        JHFacebookShare.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        JHChannelSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        JHChannelSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
