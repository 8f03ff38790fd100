/*
 * Sets up the app process once at start-up. It runs the channel application setup, then
 * initialises reporting and starts the heartbeat, then fills the shared JHConstants fields from
 * the assets config JSON and the device, then sets the SDK language. After that it asks for the
 * Google advertising id on a background thread and initialises AppsFlyer with a key from the same
 * config. The JHConstants values and the overridden URL_HOST are static state that JHSDK and the
 * report classes read later.
 */
package xh.overseas.jh;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONObject;

import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHFileUtils;
import xh.overseas.base.utils.XHImeiUtil;
import xh.overseas.base.utils.XHUtil;
import xh.overseas.jh.base.constants.JHConstants;
import xh.overseas.jh.base.utils.JHAABUtils;
import xh.overseas.jh.base.utils.JHDebugUtils;
import xh.overseas.jh.channel.JHChannelApplication;
import xh.overseas.report.AliErrorReport;
import xh.overseas.report.AliReport;

public class JHApplication extends JHChannelApplication {
    @Override
    public void onCreate() {
        // The parent channel application is set up first, before any reporting or config work in
        // this method.
        super.onCreate();
        JHAABUtils.getInstance().init(this);
        //初始化上报相关配置
        AliReport.getInstance().init(this);
        AliErrorReport.getInstance().init(this);
        //开始心跳上报
        AliReport.getInstance().heartReport();
        //初始化域名等相关参数
        initHost();

        //sdk初始化
        JHSDK.getInstance().applicationInit(this);
        //谷歌广告OaId获取
        initGaid();
        //初始化appsFlyer
        initAppsFlyer();
    }

    //用于在子线程中获取
    private void initGaid() {
        // Getting the advertising id blocks, and Google Play services rejects that call on the
        // main thread, so it runs on a throwaway thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String gaid = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext()).getId();
                    // JHConstants.oaid keeps its earlier value until this thread finishes, so code
                    // that reads it soon after start-up may not see the id yet.
                    JHConstants.oaid = gaid;
                    JHDebugUtils.i("谷歌广告id:" + gaid);
                } catch (Exception e) {
                    // Any failure, such as Play services being missing, is only logged, and the id
                    // is not set.
                    JHDebugUtils.i("获取谷歌广告Id失败:" + e.toString());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initAppsFlyer() {
        // Reads the same assets config that initHost and JHSDK.init parse.
        String content = XHFileUtils.readStringFromAssets(this);
        try {
            JSONObject object = new JSONObject(content);
            // getString throws if af_dev_key is absent, so AppsFlyer is then left uninitialised
            // and the exception is only logged.
            String af_dev_key = object.getString("af_dev_key");
            //密钥不写入日志
            JHDebugUtils.i("密钥：" + (TextUtils.isEmpty(af_dev_key) ? "" : "***"));
            // With no conversion listener, no attribution results come back; tracking starts
            // later, when JHSDK.onCreate calls start.
            AppsFlyerLib.getInstance().init(af_dev_key, null, this);
        } catch (Exception e) {
            JHDebugUtils.e(e.toString());
            e.printStackTrace();
        }
    }

    //域名，快速登录，支付等相关参数初始化
    private void initHost() {
        String content = XHFileUtils.readStringFromAssets(this);
        try {
            JSONObject object = new JSONObject(content);
            // Each getString throws when its key is missing, which skips every later assignment,
            // including the device fields and sdk_host; the catch below only logs.
            JHConstants.channel = object.getString("channel");
            JHConstants.channelFlag = object.getString("channel_flag");
            JHConstants.game_id = object.getString("game_id");
            JHConstants.package_id = object.getString("package_id");
            //设置基本属性
            JHConstants.app_version_code = XHUtil.getVersionCode(this);
            JHConstants.app_version_name = XHUtil.getVerName(this);
            JHConstants.package_name = this.getPackageName();
            JHConstants.imei = XHImeiUtil.getImei1(this);
            JHConstants.imei2 = XHImeiUtil.getImei2(this);
            JHConstants.meid = XHImeiUtil.getMeid(this);
            JHConstants.package_name = this.getPackageName();
            JHConstants.device_os = XHUtil.getSystemModel();
            JHConstants.device_system = XHUtil.getSystemVersion();
            JHConstants.device_factory = XHUtil.getDeviceBrand();
            JHConstants.device_screen = XHUtil.getScreenSize(this);
            JHConstants.app_version_code = XHUtil.getVersionCode(this);
            JHConstants.app_version_name = XHUtil.getVerName(this);
            JHConstants.net_work = XHUtil.isWifiOrMobile(this);
            JHConstants.sign_md5 = XHUtil.getSignMd5Str(this);
            // The sdk_host key must be present, but an empty value keeps the default URL_HOST in
            // both constant classes.
            String sdk_host = object.getString("sdk_host");
            if (!TextUtils.isEmpty(sdk_host)) {
                // Both the base and the JH constants are set, so requests from either module use
                // the same host.
                XHConstant.URL_HOST = sdk_host;
                JHConstants.URL_HOST = sdk_host;
                JHDebugUtils.i("initHost成功:" + sdk_host);
            }
        } catch (Exception e) {
            XHDebugUtils.e("initHost失败:" + e.toString());
        }
    }

}
