/*
 * Adapts the game-facing JHChannelMethod interface onto the XHSDK singleton, so the game never
 * calls XHSDK directly. Lifecycle and account calls are forwarded unchanged. pay and submitACHV
 * copy the game's beans field by field into XHSDK beans. Results flow back the other way: onCreate
 * hands xhResultCallback to XHSDK.init, and each of its methods relays to the JHChannelCallBack
 * stored by setCallBack. setCallBack therefore has to be called before onCreate, since every relay
 * calls callBack directly.
 */
package xh.overseas.jh.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import xh.overseas.base.bean.XHLoginInfo;
import xh.overseas.base.bean.XHPayInfo;
import xh.overseas.base.bean.XHRoleData;
import xh.overseas.base.callback.XHCallBack;
import xh.overseas.base.callback.XHResultCallback;
import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.jh.base.bean.JHLoginInfo;
import xh.overseas.jh.base.bean.JHPayInfo;
import xh.overseas.jh.base.bean.JHRoleInfo;
import xh.overseas.sdk.XHSDK;

/**
 * 此类为渠道适配类，如果渠道需要修改，则只需要修改此类即可
 */

public class JHChannelSdk implements JHChannelMethod {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static JHChannelSdk mInstance;
    /**
     * The game's listener, set through setCallBack and read by every relay in xhResultCallback.
     */
    private JHChannelCallBack callBack;
    /**
     * 弹出SDK 账号绑定界面
     */
    public void showBindDialog(Activity activity){
        XHSDK.getInstance().showBinding(activity);
    }

    /**
     * 弹出SDK 绑定邮箱界面
     * @param isShowGift : 是否显示领取礼包按钮
     * @param callBack : 点击领取按钮回调
     */
    public void showBindEmail(Activity activity, boolean isShowGift, XHCallBack<Boolean> callBack){
        XHSDK.getInstance().showBindEmail(activity,isShowGift,callBack);
    }

    public static JHChannelSdk getInstance(){
        // Lazy creation: the first call builds the instance, and later calls return that same
        // object.
        if (mInstance==null){
            mInstance = new JHChannelSdk();
        }
        return mInstance;
    }

    @Override
    public void login(Activity activity) {
        XHSDK.getInstance().login(activity);
    }

    @Override
    public void pay(Activity activity, JHPayInfo info) {
        // Copies the game's pay fields one-to-one into XHSDK's bean. A field added to JHPayInfo is
        // not passed on unless a matching setter call is added here.
        XHPayInfo payInfo = new XHPayInfo();
        payInfo.setUserId(info.getUserId());
        payInfo.setToken(info.getToken());
        payInfo.setServerName(info.getServerName());
        payInfo.setServerId(info.getServerId());
        payInfo.setTradeNo(info.getTradeNo());
        payInfo.setRoleId(info.getRoleId());
        payInfo.setRoleLevel(info.getRoleLevel());
        payInfo.setRoleName(info.getRoleName());
        payInfo.setAmount(info.getAmount());
        payInfo.setGoodsType(info.getGoodsType());
        payInfo.setGoodsId(info.getGoodsId());
        payInfo.setGoodsName(info.getGoodsName());
        XHSDK.getInstance().pay(activity,payInfo);
    }

    @Override
    public void submitACHV(JHRoleInfo info) {
        // Same field-by-field copy for role data. Unlike pay, the server name is not copied. Data
        // type, the login, create and level times, vip and yuanbao are copied.
        XHRoleData xhRoleData = new XHRoleData();
        xhRoleData.setUserId(info.getUserId());
        xhRoleData.setToken(info.getToken());
        xhRoleData.setRoleId(info.getRoleId());
        xhRoleData.setRoleLevel(info.getRoleLevel());
        xhRoleData.setRoleName(info.getRoleName());
        xhRoleData.setServerId(info.getServerId());
        xhRoleData.setDataType(info.getDataType());
        xhRoleData.setLoginTime(info.getLoginTime());
        xhRoleData.setRoleCreateTime(info.getRoleCreateTime());
        xhRoleData.setRoleLevelTime(info.getRoleLevelTime());
        xhRoleData.setVip(info.getVip());
        xhRoleData.setYuanbao(info.getYuanbao());
        XHSDK.getInstance().submitACHV(xhRoleData);
    }

    /**
     * Private constructor, so getInstance is the only way to obtain the object.
     */
    private JHChannelSdk(){

    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // Init runs before XHSDK's onCreate and registers xhResultCallback. That callback routes
        // every later init, login, pay, logout and exit result to callBack.
        XHSDK.getInstance().init(activity, xhResultCallback);
        XHSDK.getInstance().onCreate(activity,bundle);
    }

    @Override
    public void onStart(Activity activity) {
        // This and the following lifecycle methods forward unchanged to XHSDK. The host Activity
        // must call each one for XHSDK to see the event.
        XHSDK.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        XHSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        XHSDK.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        XHSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        XHSDK.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        XHSDK.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        XHSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XHSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        XHSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XHSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void logout(Activity activity) {
        XHSDK.getInstance().logout(activity);
    }

    @Override
    public void exitApp(Activity activity) {
        XHSDK.getInstance().exitApp(activity);
    }

    /**
     * Bridge from XHSDK results to the game's listener. Each method relays its arguments to
     * callBack unchanged, except loginSuccess, which converts the bean first.
     */
    private XHResultCallback xhResultCallback = new XHResultCallback() {
        @Override
        public void initSuccess() {
            callBack.initSuccess();
        }

        @Override
        public void initFail(int code, String message) {
            callBack.initFail(code,message);
        }

        @Override
        public void loginSuccess(XHLoginInfo xhLoginInfo) {
            // Unpacks XHSDK's login info and rebuilds it as JHLoginInfo. The constructor takes
            // token first and then userId, the reverse of the read order here.
            String userId = xhLoginInfo.getUser_id();
            String token = xhLoginInfo.getToken();
            String channel = xhLoginInfo.getChannel();
            String channel_flag = xhLoginInfo.getChannel_flag();
            String channel_openid = xhLoginInfo.getChannel_openid();
            String time = xhLoginInfo.getTime();
            String sign = xhLoginInfo.getSign();
            JHLoginInfo loginInfo = new JHLoginInfo(token,userId,channel,channel_flag,channel_openid,time,sign);
            XHDebugUtils.i("登录成功后返回:"+loginInfo.toString());
            callBack.loginSuccess(loginInfo);
        }

        @Override
        public void loginFail(int code, String message) {
            callBack.loginFail(code,message);
        }

        @Override
        public void logoutSuccess() {
            callBack.logoutSuccess();
        }

        @Override
        public void logoutFail(int code, String message) {
            callBack.logoutFail(code,message);
        }

        @Override
        public void paySuccess() {
            callBack.paySuccess();
        }

        @Override
        public void payFail(int code, String message) {
            callBack.payFail(code,message);
        }

        @Override
        public void exitSuccess() {
            callBack.exitSuccess();
        }

        @Override
        public void exitFail(int code, String message) {
            callBack.exitFail(code,message);
        }
    };

    public JHChannelCallBack getCallBack() {
        return callBack;
    }

    /**
     * Must be called before onCreate. Replacing the listener later sends all subsequent results to
     * the new one.
     */
    public void setCallBack(JHChannelCallBack callBack) {
        this.callBack = callBack;
    }

}
