/*
 * Runs a game SDK that the host game drives from its Activity. init asks the server for game
 * settings, refreshes the language pack when needed, starts the sign-in, pay and analytics
 * helpers, and then publishes ON_INIT_SUCCESS on the SDK event bus. Later calls (login,
 * thirdLogin, submitRole, pay, openAvatar, the share and user-center calls) read the login record
 * cached in XhDataCacheHelper and the role kept by submitRole. They send Retrofit requests whose
 * async callbacks publish result events. A receiver built in init reacts to those events: it
 * starts payment once an order exists, reports ad and pay events, shows ban tips and closes the
 * share dialog. The host must forward onActivityResult and onNewIntent so the helpers and
 * deep-link reporting see them.
 */
package xh.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AdjustReport;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.base.tool.XHDialogSetHelper;
import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.bean.request.XhCheckProfileRequest;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhEventConfigInfo;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.common.base.AppGlobals;
import xh.sdk.common.base.ICallBack;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.dialog.XHEmailBindDialog;
import xh.sdk.dialog.XHExitDialog;
import xh.sdk.dialog.XhLoginDialog;
import xh.sdk.dialog.XhPreInfoDialog;
import xh.sdk.dialog.XhUserAvatarTipDialog;
import xh.sdk.dialog.XhUserBanTipsDialog;
import xh.sdk.dialog.XhUserCenterDialog;
import xh.sdk.dialog.XhUserShareDialog;
import xh.sdk.third.XhFacebookHelper;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhKakaoHelper;
import xh.sdk.third.XhLineHelper;
import xh.sdk.third.XhNaverHelper;
import xh.sdk.third.XhTwitterHelper;
import xh.sdk.third.XhVkHelper;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.third.pay.XhCommonPayHelper;
import xh.sdk.tool.XhCheckSpHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhImageHelper;
import xh.sdk.tool.XhLogCollector;
import xh.sdk.tool.XhRetrofitHelper;
import xh.sdk.tool.XhUtils;
import xh.sdk.widget.roundview.ui.RoundView;
import xh.sdk.widget.roundview.ui.XhCheckRoundView;

/**
 * Instance fields carry state between calls: isInit gates login and thirdLogin, mActivity is
 * captured by login and reused by onActivityResult and getAdjustShareLink, and mXhRoleInfo set by
 * submitRole feeds pay and openAvatar.
 */
public class XhSdk {

    /**
     * Kept so share-result events can close the dialog; replaced by each call to the
     * XhUserShareInfo share overload.
     */
    private XhUserShareDialog mXhUserShareDialog;
    /**
     * Set only when login has to start init first, so that the next successful init re-runs login;
     * cleared when login runs after init has succeeded.
     */
    private static SDKEventReceiver sInitReceiver;
    /**
     * Rebuilt on every init call, so each call replaces the previous receiver object.
     */
    private static SDKEventReceiver sCommonReceiver;

    private Activity mActivity;
    /**
     * Becomes true only inside the game-info success callback and is never reset here; while it is
     * false, login restarts init and thirdLogin does nothing.
     */
    private boolean isInit;
    /**
     * Debounce stamp in the units of DevicesCacheHelper.getCurrentTime: with a last value of 100,
     * a call at 102 is dropped (2 > 2 is false) and a call at 103 goes through.
     */
    private int lastLoginTime;
    /**
     * Same 2-unit debounce as lastLoginTime, applied to opening the user center.
     */
    private int lastOpenUserCenterTime;

    /**
     * Open id of the last thirdLogin the server accepted; a later call with the same id reuses the
     * cached login instead of contacting the server.
     */
    private String thirdOpenId;
    /**
     * Last role passed to submitRole, including null or invalid roles, since it is stored before
     * any check.
     */
    private XhRoleInfo mXhRoleInfo;

    /**
     * Stays null when FirebaseRemoteConfig.getInstance throws; getFirebaseRemoteFromKey then
     * returns null.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Order matters here: the application is registered before the helpers run, the channel check
     * sets isUseXhSdk before the helpers that might read it start, and the game-info callback
     * finishes init asynchronously after this method has returned.
     */
    public void init(Activity activity) {
        XhLogger.invoke();
        AppGlobals.setApplication(activity.getApplication());
        // Debug tools come first so log collection can capture the rest of init.
        initXhCheck(activity);
        // 初始，检查是否需要启动xh 的谷歌
        boolean isInitXhGoogle = true;
        // Compares the device channel with each third-party type code as text. For example, if the
        // channel is "7" and one type code is 7, the flag becomes false and the built-in Google,
        // pay, Facebook and VK stack is not started.
        for (XhConstants.ThirdPartyType value : XhConstants.ThirdPartyType.values()) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + value.getTypeCode());
            if (DevicesCacheHelper.getInstance().channel.equals(value.getTypeCode() + "")) {
                isInitXhGoogle = false;
                break;
            }
        }
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + isInitXhGoogle);
        // Published on DevicesCacheHelper so other code can tell which stack is active.
        DevicesCacheHelper.getInstance().isUseXhSdk = isInitXhGoogle;
        ReportHelper.getInstance().init(activity);
        initFirebaseRemote(activity);
        // Everything that completes init happens in this callback; if the request fails, isInit
        // stays false and ON_INIT_SUCCESS is never published.
        XhRetrofitHelper.getInstance()
                .service()
                .getGameInfo()
                .enqueue(new XhResponseBaseCallBack<XhGameInfo>() {
                    @Override
                    protected void processData(XhGameInfo data) {
                        // Set before the language step, so login works even while the language
                        // pack is still downloading.
                        isInit = true;
                        // getExternalCacheDir returns null when shared storage is unavailable, so
                        // the icon download is skipped rather than given a null path.
                        if (activity.getExternalCacheDir() != null) {
                            CommonUtils.downloadImage(data.getIconUrl(),
                                    activity.getExternalCacheDir().getAbsolutePath());
                        }
                        XhDataCacheHelper.getInstance().setXhGameInfo(data);
                        LanguageHelper.getInstance().setDefLanguage(data.getDefLanguage());
                        String version = data.getLangVersion();

                        // A true result leads to a fresh language pack being fetched and cached
                        // under this version. Both the success and failure branches go on to
                        // initSuccess, so a language error never blocks init.
                        if (LanguageHelper.getInstance().checkCacheFile(activity, version)) {
                            XhRetrofitHelper.getInstance()
                                    .service()
                                    .initAndroidLang()
                                    .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                                        @Override
                                        protected void processData(JsonObject langData) {
                                            LanguageHelper.getInstance()
                                                    .upCacheFile(activity, langData, version);
                                            initSuccess(data);
                                        }

                                        @Override
                                        protected void onFail(XhResponseBase<JsonObject> langResponse) {
                                            super.onFail(langResponse);
                                            initSuccess(data);
                                        }
                                    });
                        } else {
                            initSuccess(data);
                        }
                    }

                    // Finishes init once the game info and, if needed, the language pack are in
                    // place.
                    private void initSuccess(XhGameInfo data) {
                        // The pre-info dialog appears at most once per install: the stored flag is
                        // set right after the first showing, and only when the server enables it.
                        if (!SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}))
                                && data.showPreDialog()) {
                            new XhPreInfoDialog(activity).show();
                            SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), true);
                        }
                        XhUtils.initSuccess();
                        // LINE, NAVER and WhatsApp helpers start only when the server lists their
                        // type codes.
                        List<Integer> snsList = data.getSnsList();
                        if (snsList.contains(XhConstants.SnsType.LINE.getTypeCode())) {
                            XhLineHelper.getInstance().init(activity);
                        }
                        if (snsList.contains(XhConstants.SnsType.NAVER.getTypeCode())) {
                            XhNaverHelper.getInstance().init(activity);
                        }
                        if (snsList.contains(XhConstants.SnsType.WHATS.getTypeCode())) {
                            XhWhatsHelper.getInstance().init(activity);
                        }

                        // The event config is JSON carrying the Adjust token and event list. When
                        // it is empty, Adjust is still initialised, with nulls.
                        String eventConfig = data.getEventConfig();
                        if (!TextUtils.isEmpty(eventConfig)) {
                            XhEventConfigInfo eventInfo = CommonUtils.sGson.fromJson(eventConfig, XhEventConfigInfo.class);
                            ReportHelper.getInstance()
                                    .initAdjust(activity, eventInfo.getAdjustToken(), eventInfo.getAdjustEventList());
                        } else {
                            ReportHelper.getInstance().initAdjust(activity, null, null);
                        }

                        // Starts install reporting at retry 1, which is also the only call that
                        // sends the SDK_ACT Ali event.
                        firstActivated(activity, 1);
                        // Published last so that listeners such as sInitReceiver run with all init
                        // state already set.
                        SDKEventPublisher.getInstance().publish(SDKEventKey.ON_INIT_SUCCESS);
                    }
                });

        // Effectively final copy so the receiver's onLoginFailed can capture it.
        boolean finalIsInitXhGoogle = isInitXhGoogle;
        if (isInitXhGoogle) {
            XhGoogleHelper.getInstance().init(activity);
            XhCommonPayHelper.getInstance().init(activity);
            XhFacebookHelper.getInstance().init(activity);
            XhVkHelper.getInstance().init(activity);
        }

        initLifeCycle(activity);

        // Methods are matched to bus events by their @Subscribe keys. They use the activity given
        // to this init, not the one given to later calls.
        sCommonReceiver = new SDKEventReceiver() {

            @Subscribe(event = SDKEventKey.ON_PAY_START)
            public void onPayStart(Activity activity, String orderTid) {
                AliReportHelper.getInstance()
                        .eventReport(AliReportHelper.AliEventName.SDK_START_PAY);
            }

            // Second half of the pay flow: createXHPay publishes this event with the server order,
            // and the pay helper then takes over.
            @Subscribe(event = SDKEventKey.ON_XH_PAY_CREATE_SUCCESS)
            public void onXhCreateSuccess(XhOrderInfo xhOrderInfo) {
                XhLogger.invoke();
                XhCommonPayHelper.getInstance().pay(activity, xhOrderInfo);
            }

            @Subscribe(event = SDKEventKey.ON_AD_LOADED)
            public void onAdLoaded(String tag) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + tag);
            }

            // A granted ad reward becomes a GOT_ADREWARDS report.
            @Subscribe(event = SDKEventKey.ON_USER_REWARDED)
            public void onUserRewarded(XhConstants.XhAdPlatform platform, int rewardAmount) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + platform);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.GOT_ADREWARDS);
            }

            @Subscribe(event = SDKEventKey.ON_AD_DISPLAYED)
            public void onAdDisplayed(String tag) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + tag);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.COMPLETED_AD);
            }

            @Subscribe(event = SDKEventKey.ON_AD_HIDDEN)
            public void onAdHidden(String tag) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + tag);
            }

            @Subscribe(event = SDKEventKey.ON_AD_CLICKED)
            public void onAdClicked(String tag) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + tag);
            }

            @Subscribe(event = SDKEventKey.ON_AD_LOAD_FAILED)
            public void onAdLoadFailed(String message) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + message);
            }

            @Subscribe(event = SDKEventKey.ON_AD_DISPLAY_FAILED)
            public void onAdDisplayFailed(String message) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + message);
            }

            // The ban-tips dialog appears only when the built-in stack is active. runOnUiThread
            // puts the dialog on the main thread whatever thread published the event.
            @Subscribe(event = SDKEventKey.ON_LOGIN_FAILED)
            public void onLoginFailed(String message) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + message);
                //被封号提示
                if (finalIsInitXhGoogle) {
                    activity.runOnUiThread(() -> new XhUserBanTipsDialog(activity,
                            message).show());
                }
            }

            @Subscribe(event = SDKEventKey.ON_DEEP_LINK_SUCCESS)
            public void onDeepLinkSuccess(String url) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + url);
                // Reports the deep-link click to the server; the response is ignored.
                XhRetrofitHelper.getInstance()
                        .service()
                        .reportClick(url)
                        .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                            @Override
                            protected void processData(JsonObject data) {

                            }
                        });

            }

            // Every share outcome, whether success, failure or cancel and for any platform, ends
            // by closing the share dialog.
            @Subscribe(event = SDKEventKey.USER_SHARE_SUCCESS)
            public void onUserShareSuccess() {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                dismissShareDialog(activity);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onFacebookShareSuccess() {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                dismissShareDialog(activity);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
            public void onFacebookShareFail() {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                dismissShareDialog(activity);
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
            public void onFacebookShareCancel() {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}));
                dismissShareDialog(activity);
            }

            @Subscribe(event = SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE)
            public void userShareSuccess(XhConstants.SnsType snsType) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + snsType);
                dismissShareDialog(activity);
            }

            @Subscribe(event = SDKEventKey.USER_SHARE_FAIL_FOR_TYPE)
            public void userShareFailForType(XhConstants.SnsType snsType) {
                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + snsType);
                dismissShareDialog(activity);
            }
        };

        // Reports the deep link that launched the activity; onNewIntent covers links that arrive
        // later.
        Intent intent = activity.getIntent();
        Uri data = intent.getData();
        AdjustReport.deepLink(data);
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_INIT);
    }

    /**
     * getInstance is wrapped because it can throw when Firebase is not set up; in that case remote
     * config stays unavailable. The 3600-second minimum means fetches within one hour of the last
     * one reuse cached values. Because the listener is bound to the activity, it stops listening
     * once that activity is stopped.
     */
    private void initFirebaseRemote(Activity activity) {
        if (mFirebaseRemoteConfig == null) {
            try {
                mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            } catch (Exception e) {
                XhLogger.e(e.getMessage());
            }
        }
        if (mFirebaseRemoteConfig != null) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, task -> {
                        if (task.isSuccessful()) {
                            // true when newly fetched values were activated, false when the active
                            // values were already current.
                            boolean updated = task.getResult();
                            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + updated);
                        }
                    });
        }
    }

    /**
     * Returns null when Remote Config could not be created, so callers must handle null.
     */
    public FirebaseRemoteConfigValue getFirebaseRemoteFromKey(String key) {
        if (mFirebaseRemoteConfig != null) {
            return mFirebaseRemoteConfig.getValue(key);
        }
        return null;
    }

    /**
     * Two debug aids, each switched on by its own stored flag: a log collector that announces
     * itself with a toast, and a floating debug view.
     */
    private void initXhCheck(Activity activity) {
        // log面板
        if (XhCheckSpHelper.getInstance().isCheckLog()) {
            XhLogCollector.getInstance()
                    .collectLogs(activity,
                            XhCheckSpHelper.getInstance().getStringValue(XhString.decrypt(new byte[]{}, new byte[]{})),
                            XhString.decrypt(new byte[]{}, new byte[]{}));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
        }
        // 调试浮标
        if (XhCheckSpHelper.getInstance().isCheckFloat()) {
            // Turned on together with the floating view.
            ReportHelper.getInstance().setNeedMd(true);
            XhCheckRoundView.getInstance().showRoundView(activity);
        }

    }

    private void logD(String message) {
        XhLogger.d(message);
    }

    /**
     * On success the link goes to the callback and is copied to the clipboard using mActivity, the
     * activity last passed to login. If the response lacks the field, the exception is swallowed
     * and the callback is never called.
     */
    public void getAdjustShareLink(String userId, String roleId, String serverId, ICallBack callBack) {
        XhRetrofitHelper.getInstance()
                .service()
                .getAdjustShareLink(userId, roleId, serverId)
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject data) {
                        try {
                            String url = data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
                            callBack.onSuccess(url);
                            XhUtils.copyClipboard(mActivity, url);
                        } catch (Exception ignored) {

                        }
                    }
                });
    }

    /**
     * Sends the install report once per install. It waits for an oaId by rescheduling itself every
     * 500 ms: retries 1 to 4 reschedule while oaId is empty, and at retry 5 it reports anyway, so
     * the wait is about 2.5 s at most. The stored flag is written only when the server accepts
     * firstUp, so a failed call is repeated on the next init.
     */
    private void firstActivated(Activity activity, int retryCount) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + retryCount);
        // Checked again on every retry, so a flag set in the meantime stops the chain.
        boolean hasFirstUp = SpHelper.getInstance().getBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (hasFirstUp) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        ThreadManager.getInstance().executeTask(() -> {
            if (TextUtils.isEmpty(DevicesCacheHelper.getInstance().oaId) && retryCount < 5) {
                firstActivated(activity, retryCount + 1);
            } else {
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.INSTALLS);
                XhRetrofitHelper.getInstance()
                        .service()
                        .firstUp()
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.invoke();
                                SpHelper.getInstance().putBooleanValue(XhString.decrypt(new byte[]{}, new byte[]{}), true);
                            }
                        });
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        },
                500L,
                TimeUnit.MILLISECONDS);
        // Runs once per chain, on the first call, even though the install report itself may come
        // on a later retry.
        if (retryCount == 1) {
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_ACT);
        }
    }

    /**
     * Once init has succeeded, this opens the login dialog, debounced to one call per 2 time
     * units. Before init, it starts init and registers a receiver that resets lastLoginTime to 0
     * and calls login again. For example, a login at 100 triggers init; init succeeds at 101;
     * after the reset, 101 - 0 > 2 passes, whereas 101 - 100 would not.
     */
    public void login(Activity activity) {
        XhLogger.invoke();
        mActivity = activity;
        if (isInit) {
            // Drops the pending init receiver once login can proceed directly.
            sInitReceiver = null;
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                new XhLoginDialog(activity);
                ReportHelper.getInstance().report(activity, ReportHelper.EventName.SDK_ACT);
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        } else {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            if (currentTime - lastLoginTime > 2) {
                lastLoginTime = currentTime;
                init(activity);
                sInitReceiver = new SDKEventReceiver() {
                    @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
                    public void onInitSuccess() {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                        lastLoginTime = 0;
                        login(activity);
                    }
                };
            }
        }
    }

    /**
     * Does nothing, and publishes nothing, until init has succeeded. A repeated call with the same
     * openId while a login is cached publishes the cached user at once. Otherwise the server login
     * result is cached and published as ON_LOGIN_SUCCESS.
     */
    public void thirdLogin(Activity activity,
                           int snsType,
                           String openId,
                           String acctoken,
                           String gaid) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
        if (isInit) {
            XhLoginInfo localLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
            if (localLoginInfo != null && openId.equals(thirdOpenId)) {
                // 走本地数据
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                SDKEventPublisher.getInstance()
                        .publish(SDKEventKey.ON_LOGIN_SUCCESS, localLoginInfo.getUserInfo());
                return;
            }
            XhRetrofitHelper.getInstance()
                    .service()
                    .loginSns(snsType, openId, acctoken, gaid)
                    .enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
                        @Override
                        protected void processData(XhLoginInfo data) {
                            // Recorded only after the server accepts, so a failed login never
                            // enables the shortcut.
                            thirdOpenId = openId;
                            XhLogger.invoke();
                            XhDataCacheHelper.getInstance().setXhLoginInfo(data);
                            SDKEventPublisher.getInstance()
                                    .publish(SDKEventKey.ON_LOGIN_SUCCESS, data.getUserInfo());
                        }
                    });
        }
    }

    /**
     * Clears the cached login, which also turns off the thirdLogin shortcut because that check
     * needs a cached login. thirdOpenId and the stored role are kept.
     */
    public void logout(Activity activity) {
        XhLogger.invoke();
        XhDataCacheHelper.getInstance().setXhLoginInfo(null);
        RoundView.getInstance().closeRoundView();
        AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.SDK_LOGOUT);
    }

    /**
     * Goes through the built-in pay path, so the pay platform comes from XhCommonPayHelper.
     */
    public void pay(final Activity activity, XhPayInfo xhPayInfo) {
        XhLogger.invoke();
        createXHPay(activity, xhPayInfo, true);
    }

    /**
     * Requires both a cached login and a role from submitRole; without either it only logs and
     * returns, with no event. When isXH is false, the request's pay platform is replaced with the
     * device channel. A created order is published as ON_XH_PAY_CREATE_SUCCESS, and the common
     * receiver hands it to XhCommonPayHelper.pay.
     */
    public void createXHPay(final Activity activity,
                            final XhPayInfo xhPayInfo,
                            final boolean isXH) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhRoleInfo xhRoleInfo = mXhRoleInfo;
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        if (xhRoleInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        XhPayRequest xhPayRequest = getXhPayRequest(xhPayInfo, xhLoginInfo, xhRoleInfo);
        if (!isXH) {
            xhPayRequest.setPayPlatform(DevicesCacheHelper.getInstance().channel);
        }
        XhRetrofitHelper.getInstance()
                .service()
                .createPay(xhPayRequest)
                .enqueue(new XhResponseBaseCallBack<XhOrderInfo>() {
                    @Override
                    protected void processData(XhOrderInfo data) {
                        XhLogger.invoke();
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + data.getGoodsId());
                        if (isXH) {
                            if (XhString.decrypt(new byte[]{}, new byte[]{})
                                    .equals(XhCommonPayHelper.getInstance().getPayPlatform())) {
                                SDKEventPublisher.getInstance()
                                        .publish(SDKEventKey.ON_XH_PAY_CREATE_SUCCESS, data);
                            } else {
                                SDKEventPublisher.getInstance()
                                        .publish(SDKEventKey.ON_XH_PAY_CREATE_SUCCESS, data);
                            }
                        } else {
                            SDKEventPublisher.getInstance()
                                    .publish(SDKEventKey.ON_XH_PAY_CREATE_SUCCESS,
                                            data);
                        }
                    }
                });
    }

    /**
     * Combines the game's goods data, the login credentials and the current role into one order
     * request.
     */
    private XhPayRequest getXhPayRequest(XhPayInfo xhPayInfo,
                                         XhLoginInfo xhLoginInfo,
                                         XhRoleInfo xhRoleInfo) {
        XhPayRequest xhPayRequest = new XhPayRequest();
        xhPayRequest.setPayPlatform(XhCommonPayHelper.getInstance().getPayPlatform());
        xhPayRequest.setAmount(xhPayInfo.getAmount());
        xhPayRequest.setGoodsId(xhPayInfo.getGoodsId());
        xhPayRequest.setGoodsName(xhPayInfo.getGoodsName());
        xhPayRequest.setTradeNo(xhPayInfo.getTradeNo());
        xhPayRequest.setUserId(xhLoginInfo.getUserId());
        xhPayRequest.setToken(xhLoginInfo.getToken());
        xhPayRequest.setRoleId(xhRoleInfo.getRoleId());
        xhPayRequest.setRoleName(xhRoleInfo.getRoleName());
        xhPayRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
        xhPayRequest.setServerId(xhRoleInfo.getServerId());
        xhPayRequest.setServerName(xhRoleInfo.getServerName());
        return xhPayRequest;
    }

    /**
     * The role is stored before validation, so a later pay or openAvatar uses it even if it was
     * not sent. It is sent only when valid and logged in: dataType 1 sends a create request with
     * the creation time, dataType 2 sends an upgrade with the level, and any other value is only
     * logged.
     */
    public void submitRole(XhRoleInfo xhRoleInfo) {
        XhLogger.invoke();
        mXhRoleInfo = xhRoleInfo;
        XhDataCacheHelper.getInstance().setXhRoleInfo(xhRoleInfo);
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhRoleInfo != null && xhRoleInfo.isValid() && xhLoginInfo != null) {
            XhSubmitRoleRequest xhSubmitRoleRequest = new XhSubmitRoleRequest();
            xhSubmitRoleRequest.setUserId(xhLoginInfo.getUserId());
            xhSubmitRoleRequest.setToken(xhLoginInfo.getToken());
            xhSubmitRoleRequest.setRoleId(xhRoleInfo.getRoleId());
            xhSubmitRoleRequest.setRoleName(xhRoleInfo.getRoleName());
            xhSubmitRoleRequest.setServerId(xhRoleInfo.getServerId());
            xhSubmitRoleRequest.setServerName(xhRoleInfo.getServerName());
            // The region id is copied to DevicesCacheHelper for any valid role, whatever its
            // dataType.
            DevicesCacheHelper.getInstance().regionId = xhRoleInfo.getRegionId();
            if (xhRoleInfo.getDataType() == 1) {
                //创建角色
                xhSubmitRoleRequest.setCreateTime(xhRoleInfo.getRoleCreateTime());
                XhRetrofitHelper.getInstance()
                        .service()
                        .createRole(xhSubmitRoleRequest)
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            }
                        });
                AliReportHelper.getInstance()
                        .eventReport(AliReportHelper.AliEventName.SDK_CREATE_ROLE);
            } else if (xhRoleInfo.getDataType() == 2) {
                //升级角色
                xhSubmitRoleRequest.setRoleLevel(xhRoleInfo.getRoleLevel());
                XhRetrofitHelper.getInstance()
                        .service()
                        .upgradeRole(xhSubmitRoleRequest)
                        .enqueue(new XhResponseBaseCallBack<Void>() {
                            @Override
                            protected void processData(Void data) {
                                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                            }
                        });
            } else {
                //ignore
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo.getDataType());
            }
        } else {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + xhRoleInfo);
        }
    }

    /**
     * With no cached login this falls into the login flow. Otherwise it opens the user center,
     * debounced like login: a second call within 2 time units is only logged.
     */
    public void showUserCenterDialog(Activity activity) {
        XhLogger.invoke();
        XhLoginInfo localLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (localLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            login(activity);
        } else {
            int currentTime = DevicesCacheHelper.getInstance().getCurrentTime();
            if (currentTime - lastOpenUserCenterTime > 2) {
                lastOpenUserCenterTime = currentTime;
                XhUserCenterDialog xhUserCenterDialog = new XhUserCenterDialog(activity,
                        localLoginInfo);
                xhUserCenterDialog.show();
            } else {
                XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Publishes ON_BIND_EMAIL_SUCCESS at once if the cached login already has an email. Without
     * one, it either shows the bind dialog or, when isShowDialog is false, publishes
     * ON_BIND_EMAIL_FAIL. With no login at all, nothing is published.
     */
    public void showBindEmail(Activity activity, boolean isShowDialog) {
        XhLogger.invoke();
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        if (xhLoginInfo == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        } else {
            if (TextUtils.isEmpty(xhLoginInfo.getEmail())) {
                if (isShowDialog) {
                    AliReportHelper.getInstance()
                            .eventReport(AliReportHelper.AliEventName.UI_BIND_EMAIL);
                    XHEmailBindDialog xhEmailBindDialog = new XHEmailBindDialog(activity);
                    // The result is decided by whether the cached login has an email once the
                    // dialog closes, not by how the dialog was closed.
                    xhEmailBindDialog.setOnDismissListener(dialog -> {
                        if (TextUtils.isEmpty(XhDataCacheHelper.getInstance()
                                .getXhLoginInfo()
                                .getEmail())) {
                            SDKEventPublisher.getInstance()
                                    .publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                        } else {
                            SDKEventPublisher.getInstance()
                                    .publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
                        }
                    });
                    xhEmailBindDialog.show();
                } else {
                    SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_FAIL);
                }
            } else {
                SDKEventPublisher.getInstance().publish(SDKEventKey.ON_BIND_EMAIL_SUCCESS);
            }
        }
    }

    /**
     * Needs a stored role and a cached login. If the server allows the profile check, the avatar
     * tip dialog is shown; a failure publishes USER_UPLOAD_PROFILE_FAIL after the base failure
     * handling.
     */
    public void openAvatar(Activity activity) {
        XhLogger.invoke();
        XhRoleInfo localRoleInfo = mXhRoleInfo;
        if (localRoleInfo == null || XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        XhCheckProfileRequest request = getXhCheckProfileRequest(localRoleInfo);
        XhRetrofitHelper.getInstance()
                .service()
                .checkProfile(request)
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject data) {
                        new XhUserAvatarTipDialog(activity).show();
                    }

                    @Override
                    protected void onFail(XhResponseBase<JsonObject> data) {
                        super.onFail(data);
                        SDKEventPublisher.getInstance().publish(SDKEventKey.USER_UPLOAD_PROFILE_FAIL);
                    }
                });
    }

    /**
     * Reads the login from the cache again; openAvatar has already checked that it is not null.
     */
    private static XhCheckProfileRequest getXhCheckProfileRequest(XhRoleInfo localRoleInfo) {
        XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
        XhCheckProfileRequest request = new XhCheckProfileRequest();
        request.setType(XhString.decrypt(new byte[]{}, new byte[]{}));
        request.setUserId(xhLoginInfo.getUserId());
        request.setToken(xhLoginInfo.getToken());
        request.setRoleId(localRoleInfo.getRoleId());
        request.setRoleName(localRoleInfo.getRoleName());
        request.setServerId(localRoleInfo.getServerId());
        request.setServerName(localRoleInfo.getServerName());
        return request;
    }

    public void exit(final Activity activity) {
        XhLogger.invoke();
        new XHExitDialog(activity).show();
    }

    /**
     * This text-only overload only logs, on the UI thread.
     */
    public void share(Activity activity, String text) {
        XhLogger.invoke();
        activity.runOnUiThread(() -> {
            XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
        });
    }

    /**
     * The dialog is created on the UI thread and kept in the field so dismissShareDialog can close
     * it later.
     */
    public void share(Activity activity, XhUserShareInfo xhUserShareInfo) {
        XhLogger.invoke();
        activity.runOnUiThread(() -> {
            mXhUserShareDialog = new XhUserShareDialog(activity, xhUserShareInfo);
            mXhUserShareDialog.show();
        });
    }

    /**
     * Routes text to a platform helper by type; types not listed are ignored.
     */
    public void share(Activity activity, String text, XhConstants.SnsType type) {
        XhLogger.invoke();
        switch (type) {
            case USER:
                XhUtils.xhShare(activity, text);
                break;
            case FACE_BOOK:
                XhFacebookHelper.getInstance().share(activity, text);
                break;
            case FACE_BOOK_MESSAGE:
                XhFacebookHelper.getInstance().shareMessage(activity, text);
                break;
            case TWITTER:
                XhTwitterHelper.getInstance().share(activity, text);
                break;
            case KAKAO:
                // For KAKAO the text must be a numeric template id, for example "12345" becomes
                // 12345L. Text that does not parse is logged and nothing is shared.
                try {
                    long templateId = Long.parseLong(text);
                    XhKakaoHelper.getInstance().share(activity, templateId);
                } catch (Exception e) {
                    XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}) + e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * An empty image URL falls back to the text overload, with the URL as the text.
     */
    public void share(Activity activity, String url, String imgUrl, XhConstants.SnsType type) {
        XhLogger.invoke();
        if (TextUtils.isEmpty(imgUrl)) {
            share(activity, url, type);
        } else {
            XhUserShareInfo xhUserShareInfo = new XhUserShareInfo();
            xhUserShareInfo.setUrl(url);
            xhUserShareInfo.setImageUrl(imgUrl);
            XhUtils.xhShareFormUserShareInfo(activity, xhUserShareInfo, type);
        }
    }

    /**
     * Only GOOGLE and RU_STORE open a rating flow; other types do nothing.
     */
    public void score(Activity activity, XhConstants.SnsType type) {
        if (type == XhConstants.SnsType.GOOGLE) {
            XhGoogleHelper.getInstance().score(activity);
        } else if (type == XhConstants.SnsType.RU_STORE) {
            XhCommonPayHelper.getInstance().score(activity);
        }
    }

    /**
     * Results go to the helpers with mActivity, the activity last passed to login. Then a request
     * code equal to the USER, TWITTER or LINE type code is published as a share success for that
     * platform, whatever the resultCode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        XhLogger.invoke();
        XhGoogleHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhFacebookHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhLineHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
        XhImageHelper.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);

        if (requestCode == XhConstants.SnsType.USER.getTypeCode()) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            // USER is the only type that also publishes the untyped USER_SHARE_SUCCESS event.
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS);
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE,
                    XhConstants.SnsType.USER);
        } else if (requestCode == XhConstants.SnsType.TWITTER.getTypeCode()) {
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE,
                    XhConstants.SnsType.TWITTER);
        } else if (requestCode == XhConstants.SnsType.LINE.getTypeCode()) {
            //line用户分享
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE,
                    XhConstants.SnsType.LINE);
        }

    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        XhLogger.invoke();
    }

    /**
     * Links that arrive while the activity is running are reported the same way as the launch
     * intent in init, and the pay helper also sees the intent.
     */
    public void onNewIntent(Intent intent) {
        XhLogger.invoke();
        Uri data = intent.getData();
        AdjustReport.deepLink(data);
        XhCommonPayHelper.getInstance().onNewIntent(intent);
    }

    public boolean isShowDialog() {
        return XHDialogSetHelper.getInstance().isShow();
    }

    /**
     * The raw JSON is published as ON_GET_TRANSLATION_SUCCESS, and the callback gets one string
     * field from it. The callback is called only on success.
     */
    public void getTranslationString(String content, ICallBack callBack, String language) {
        XhLogger.invoke();
        XhRetrofitHelper.getInstance()
                .service()
                .translate(content, language)
                .enqueue(new XhResponseBaseCallBack<JsonObject>() {
                    @Override
                    protected void processData(JsonObject data) {
                        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + data);
                        SDKEventPublisher.getInstance()
                                .publish(SDKEventKey.ON_GET_TRANSLATION_SUCCESS, data);
                        callBack.onSuccess(data.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString());
                    }
                });

    }

    /**
     * Activity.registerActivityLifecycleCallbacks exists from API 29, so older devices get no
     * callbacks. These see only this activity's own events, and each init registers another set.
     */
    private void initLifeCycle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    XhLogger.invoke();
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                    XhLogger.invoke();
                }

                // The only callback that does work: it closes the floating RoundView when the
                // activity is destroyed.
                @Override
                public void onActivityDestroyed(Activity activity) {
                    XhLogger.invoke();
                    RoundView.getInstance().closeRoundView();
                }
            });
        }

    }

    /**
     * Closes the dialog only while it is showing, and does so on the UI thread because share
     * events may be published from other threads.
     */
    private void dismissShareDialog(Activity activity) {
        XhLogger.invoke();
        if (mXhUserShareDialog != null && mXhUserShareDialog.isShowing()) {
            activity.runOnUiThread(() -> mXhUserShareDialog.dismiss());
        }
    }
}
