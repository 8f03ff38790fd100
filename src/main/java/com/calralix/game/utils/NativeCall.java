/*
 * Bridges the Cocos2d-x JavaScript game and the Android side through one JSON shape, an object
 * with a string msg and an object args. JavaScript calls the static callNative, which parses that
 * object, switches on msg and hands args to a handler on the singleton. Handlers answer by
 * building the same shape and passing it to callJs or callJsSys, which queue a call into the
 * cc.native object on the GL thread. Most handlers delegate to the SDKProxy singleton and reply
 * from its listener callbacks, so answers arrive later and under reply names that are not always
 * the request name. The singleton keeps the AppActivity given to initNativeCall, which must run
 * before any handler or static helper touches the context.
 */
package com.calralix.game.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calralix.sdks.R_2;
import com.calralix.game.audio.MusicMgr;
import com.calralix.game.audio.SoundMgr;
import com.calralix.game.receivers.BatteryChangeReceiver;
import com.calralix.game.recorder.ScreenRecorder;
import com.calralix.game.sdk.SDKProxy;
import com.calralix.game.sdkcommon.AdvertiseListener;
import com.calralix.game.sdkcommon.PushListener;
import com.calralix.game.sdkcommon.SDKAccountLogOffListener;
import com.calralix.game.sdkcommon.SDKBindAccListener;
import com.calralix.game.sdkcommon.SDKBindEmailListener;
import com.calralix.game.sdkcommon.SDKCommentListener;
import com.calralix.game.sdkcommon.SDKExitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKMomentListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKPayResult;
import com.calralix.game.sdkcommon.SDKReqProductInfoListener;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.sdkcommon.SDKUser;
import com.calralix.game.sdkcommon.SDKVerifyFatigueListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lazily created instance holds the activity reference; the static entry points reach it
 * through getInstance or, in a few places, through the static field directly.
 */
public class NativeCall {
    /**
     * Log tag shared by every Logger call in this class, including the ones inside anonymous
     * listeners.
     */
    static String TAG = "NativeCall";
    /**
     * Stays null until getInstance first runs; static helpers that read this field directly fail
     * with a NullPointerException if they run before that.
     */
    private static NativeCall _instance = null;
    /**
     * Set only by initNativeCall; every handler that shows UI, reads package data or calls the SDK
     * proxy passes it on, so it must be set before any message is dispatched.
     */
    private AppActivity _mContext;
    // 上一次按返回键时间
    private long _mLastPressBackTime = 0;

    /**
     * Synchronized so that two threads entering at the same time cannot each create their own
     * instance; after the first call it just returns the stored one.
     */
    public static synchronized NativeCall getInstance() {
        if (null == _instance) {
            _instance = new NativeCall();
        }
        return _instance;
    }

    /**
     * Must be called with the running activity before callNative is used, because callJs,
     * callJsSys and most handlers dereference this field without a null check.
     */
    public void initNativeCall(AppActivity context) {
        _mContext = context;
    }

    /**
     * java order -> js
     */
    public void callJs(final String message) {
        // escape for embedding inside a single-quoted JS string literal
        final String escaped = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'");
        // Evaluation is posted to the GL thread, so this method may be called from any thread,
        // including SDK callbacks. A null message is concatenated as the text null, so the script
        // receives the string 'null'.
        _mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Builds the call as cc.native.callJs('...'); the escaping above runs backslashes
                // first so the backslash added before a quote is not doubled again. For example,
                // a'b becomes a\'b, and a\b becomes a\\b.
                Cocos2dxJavascriptJavaBridge.evalString("cc.native.callJs('" + escaped + "');");
            }
        });
    }

    /**
     * Same escaping and GL-thread posting as callJs, but it targets cc.native.callJsSys. In this
     * class it carries back-key, exit and logout notifications.
     */
    public void callJsSys(final String message) {
        // escape for embedding inside a single-quoted JS string literal
        final String escaped = message == null ? null : message.replace("\\", "\\\\").replace("'", "\\'");
        _mContext.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.native.callJsSys('" + escaped + "');");
            }
        });
    }

    /**
     * Sends a reportUserInfo message whose args hold the user's JSON under info. A JSON failure is
     * only logged, so the script then receives nothing.
     */
    public void reportUserInfo(SDKUser user) {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "reportUserInfo");
            JSONObject args = new JSONObject();
            args.put("info", user.toJson());
            object.put("args", args);
            callJs(object.toString());
        }
        catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Forwards a back-key press as an onBackPressed message with no args, leaving the script to
     * decide whether to show an exit prompt.
     */
    public void onBackPressed() {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "onBackPressed");
            callJsSys(object.toString());
        }
        catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Lets the SDK run its own exit flow first. Its success or failure is reported as exitGame
     * with a success flag, and when the SDK declines to handle it, the local confirmation dialog
     * is shown instead.
     */
    public void handleExitGame() {
        SDKProxy.getInstance().showExitDialog(_mContext, new SDKExitListener() {
            @Override
            public void onExitSuccess() {
                super.onExitSuccess();

                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", "exitGame");
                    JSONObject args = new JSONObject();
                    args.put("success", true);
                    object.put("args", args);
                    callJsSys(object.toString());
                }
                catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }

            @Override
            public void onExitFail() {
                super.onExitFail();

                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", "exitGame");
                    JSONObject args = new JSONObject();
                    args.put("success", false);
                    object.put("args", args);
                    callJsSys(object.toString());
                }
                catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }

            @Override
            public void onExitWithoutSDKHandled() {
                super.onExitWithoutSDKHandled();
                // The local dialog reports only a confirmed exit; cancelling it sends nothing
                // back.
                showExitDialog();
            }
        });
    }

    /**
     * Builds a two-button dialog from string resources. Only the positive button notifies the
     * script, with exitGame and success true, so the script must keep waiting in case the user
     * cancels.
     */
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(_mContext);
        // The positive button reuses the exitGame reply shape of the SDK path, so the script
        // handles both exit routes the same way.
        dialog.setPositiveButton(R_2.string.exit_dialog_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", "exitGame");
                    JSONObject args = new JSONObject();
                    args.put("success", true);
                    object.put("args", args);
                    callJsSys(object.toString());
                }
                catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }
        });
        // Cancel has an empty handler; the dialog simply closes and the game continues without any
        // message.
        dialog.setNegativeButton(R_2.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setMessage(R_2.string.exit_dialog_hint);
        AlertDialog exitDialog = dialog.create();
        exitDialog.show();
    }

    /**
     * Dispatches a message sent from javascript to its native handler.
     */
    public static boolean callNative(String jsonArgs) {
        // Logs the raw request before parsing, so malformed input still shows up in the debug log.
        Logger.debug(TAG, "------->" + jsonArgs);

        try {
            // Parsing, reading msg and reading args all throw JSONException when the text is not
            // an object or a key is missing. The method then returns false.
            JSONObject object = new JSONObject(jsonArgs);
            String msg = object.getString("msg");
            // args is required even for messages whose handlers ignore it, so a request without an
            // args object is rejected here before the switch runs.
            JSONObject args = object.getJSONObject("args");

            // Each case maps one msg name to one handler. Handlers that need async SDK results
            // reply later through callJs, while this method returns as soon as the handler has
            // started.
            switch (msg) {
                case "onShowLoading": {
                    getInstance()._handleOnShowLoading();
                    break;
                }

                case "getGameConfig": {
                    getInstance()._handleGetGameConfig();
                    break;
                }

                case "isTourist": {
                    getInstance()._handleIsTourist();
                    break;
                }

                case "verifyFatigue": {
                    getInstance()._handleVerifyFatigue();
                    break;
                }

                case "login": {
                    getInstance()._handleLogin(args);
                    break;
                }

                case "logout": {
                    // Logout is passed straight to the SDK proxy; no reply is built here, and
                    // logoutPositive is the separate path that tells the script a logout happened.
                    SDKProxy.getInstance().logout(getInstance()._mContext);
                    break;
                }

                case "accountLogOff": {
                    // The log-off handler catches its own JSON errors, so control always reaches
                    // the getCurrentUser case below. The current user is reported right away,
                    // before the asynchronous log-off result arrives.
                    getInstance()._handleAccountLogOff(args);
                    // falls through: the current user is reported as well
                }

                case "getCurrentUser": {
                    getInstance()._handleGetCurrentUser();
                    break;
                }

                // These three events share one handler that receives msg itself to pick which SDK
                // proxy call to make.
                case "onEnterGame":
                case "onCreateRole":
                case "onLevelUp": {
                    getInstance()._handleUpdateUserInfo(msg, args);
                    break;
                }

                case "getLocale": {
                    getInstance()._handleLocale();
                    break;
                }

                case "startPay": {
                    getInstance()._handlePayment(args);
                    break;
                }

                // Every analytics event in this group is forwarded unchanged, with its msg name
                // and raw args, to a single reporting method on the SDK proxy.
                case "td_Account":
                case "td_onMissionBegin":
                case "td_onMissionCompleted":
                case "td_onMissionFailed":
                case "td_setLevel":
                case "td_onItemPurchase":
                case "td_onItemUse": {
                    SDKProxy.getInstance().reportToTalkingData(msg, args);
                    break;
                }

                // Start and stop share one handler with a boolean flag; only starting produces a
                // startRecordComplete reply.
                case "startRecord": {
                    getInstance()._handleRecordScreen(true);
                    break;
                }
                case "stopRecord": {
                    getInstance()._handleRecordScreen(false);
                    break;
                }
                case "saveToPhoto": {
                    getInstance()._handleSaveRecordToPhoto();
                    break;
                }
                case "shareVideo": {
                    getInstance()._handleShareRecentVideo();
                    break;
                }

                case "shareLink": {
                    getInstance()._handleShareLink(args);
                    break;
                }

                case "createNotify": {
                    getInstance()._handleCreateNotify(args);
                    break;
                }
                case "removeNotify": {
                    getInstance()._handleRemoveNotify();
                    break;
                }

                // Runs the SDK-first exit flow; the result comes back through callJsSys as
                // exitGame.
                case "exitGame": {
                    getInstance().handleExitGame();
                    break;
                }

                case "playSound": {
                    getInstance()._handlePlaySound(args);
                    break;
                }
                case "stopSound": {
                    getInstance()._handleStopSound(args);
                    break;
                }
                case "playMusic": {
                    getInstance()._handlePlayMusic(args);
                    break;
                }
                case "stopMusic": {
                    getInstance()._handleStopMusic();
                    break;
                }
                case "setMusicVolume": {
                    getInstance()._handleSetMusicVolume(args);
                    break;
                }
                case "releaseAllSound": {
                    getInstance()._handleReleaseAllSound();
                    break;
                }
                case "shareImage": {
                    getInstance()._handleShareImage(args);
                    break;
                }

                case "sdkStatistic": {
                    getInstance()._handleSdkStatistic(args);
                    break;
                }
                case "platformAchieveDone": {
                    // Uses the static field directly instead of getInstance; if no instance exists
                    // yet, the resulting NullPointerException is caught below and the method
                    // returns false.
                    SDKProxy.getInstance().platformAchieveDone(_instance._mContext, args);
                    break;
                }
                case "showGameCenterAchievement": {
                    SDKProxy.getInstance().openPlatformAchieveView(_instance._mContext);
                    break;
                }

                case "shareByParam": {
                    // Passes args through unchanged and reports only the boolean outcome as
                    // shareByParam; the errors object the SDK supplies is logged nowhere and not
                    // forwarded.
                    SDKProxy.getInstance().shareByParam(_instance._mContext, args, new SDKShareListener() {
                        @Override
                        public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                            super.onShareCompleted(isCompleted, errors);

                            try {
                                JSONObject object = new JSONObject();
                                object.put("msg", "shareByParam");
                                JSONObject args = new JSONObject();
                                args.put("success", isCompleted);
                                object.put("args", args);
                                String result = object.toString();
                                Logger.debug(TAG, "share result: " + result);
                                _instance.callJs(result);
                            }
                            catch (JSONException e) {
                                Logger.exception(TAG, e);
                            }
                        }
                    });
                    break;
                }

                case "shareApp2Wechat": {
                    getInstance()._handleShareApp2Wechat(args);
                    break;
                }
                case "shareMiniProgram2Wechat": {
                    getInstance()._handleShareMiniProgram2Wechat(args);
                    break;
                }

                case "adsIsReady": {
                    getInstance()._handleIsAdsReady(args);
                    break;
                }

                case "showRwdAds": {
                    getInstance()._handleShowRewardAds(args);
                    break;
                }

                case "openUrl": {
                    getInstance()._handleOpenUrl(args);
                    break;
                }

                case "androidRequestProducts": {
                    getInstance()._handleGetProductInfo(args);
                    break;
                }

                case "openAppComment": {
                    getInstance()._handleOpenAppComment(args);
                    break;
                }

                case "openMiniProgramWechat": {
                    getInstance()._handleOpenMiniProgram(args);
                    break;
                }

                case "initAds": {
                    // Preload results come back under the reply name preloadAdvertise, not
                    // initAds. The callback catches any Exception, so a failure while building the
                    // reply is only logged.
                    SDKProxy.getInstance().preloadAdvertise(getInstance()._mContext, args, new AdvertiseListener() {
                        @Override
                        public void onLoadAdsDone(boolean isSuccess) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("msg", "preloadAdvertise");
                                JSONObject args = new JSONObject();
                                args.put("success", isSuccess);
                                object.put("args", args);
                                _instance.callJs(object.toString());
                            } catch (Exception e) {
                                Logger.exception(TAG, e);
                            }
                        }
                    });

                    break;
                }

                case "vibrate": {
                    getInstance()._handleVibrate(args);
                    break;
                }

                case "patch": {
                    getInstance()._handlePatch(args);
                    break;
                }

                case "getFileKey":{
                    getInstance()._handleFileKey(args);
                    break;
                }

                case "pushCid": {
                    getInstance()._handlePushCid();
                    break;
                }

                case "pushSilentTime": {
                    getInstance()._handlePushSilentTime(args);
                    break;
                }

                case "copyToClipboard": {
                    getInstance()._handleCopyToClipboard(args);
                    break;
                }

                case "apkUpdateReady": {
                    getInstance()._handleApkUpdateReady(args);
                    break;
                }

                case "apkUpdate": {
                    getInstance()._handleUpdateApk(args);
                    break;
                }

                case "bindAcc": {
                    getInstance()._handleBindAcc(args);
                    break;
                }

                // Motion listening is switched on and off through the sensor manager singleton; no
                // reply is sent for either message.
                case "startMotionListen":{
                    SensorMgr.getInstance().startDeviceMotionListening();
                    break;
                }

                case "stopMotionListen": {
                    SensorMgr.getInstance().stopDeviceMotionListening();
                    break;
                }

                case "getBatteryInfo": {
                    getInstance()._handleGetBatteryInfo();
                    break;
                }

                // SDK initialization that was deferred at startup is triggered here with the
                // stored activity.
                case "delayInitSDK": {
                    SDKProxy.getInstance().delayInitSDK(getInstance()._mContext);
                    break;
                }
                case "getChannelType": {
                    getInstance().getChannelType();
                    break;
                }
                case "getParentChannelType": {
                    getInstance().getParentChannelType();
                    break;
                }
                case "getDeviceID": {
                    getInstance().getDeviceID();
                    break;
                }
                case "uploadNode": {
                    getInstance().uploadNode(args);
                    break;
                }
                case "getExtrasConfig": {
                    getInstance().getExtrasConfig(args);
                    break;
                }
                case "isFunctionSupported": {
                    getInstance().isFunctionSupported(args);
                    break;
                }
                case "callFunction": {
                    getInstance().callFunction(args);
                    break;
                }
                case "nativeDebug": {
                    getInstance().nativeDebug(args);
                    break;
                }
                case "callPlugin": {
                    getInstance().callPlugin(args);
                    break;
                }
                case "callFunctionWithParams": {
                    getInstance().callFunctionWithParams(args);
                    break;
                }
                case "initMoment": {
                    getInstance()._handleInitMoment();
                    break;
                }
                case "openMoment": {
                    getInstance()._handleOpenMoment();
                    break;
                }
                case "fetchMomentNotification": {
                    getInstance()._handleFetchMomentNotification();
                    break;
                }
                case "initMomentScene": {
                    getInstance()._handleInitMomentScene();
                    break;
                }
                case "closeMoment": {
                    getInstance()._handleCloseMoment();
                    break;
                }
                case "publishMoment": {
                    getInstance()._handlePublishMoment(args);
                    break;
                }
                case "setPreferredLanguage": {
                    getInstance()._handleSetPreferredLanguage(args);
                    break;
                }
                case "rangersStartTrack": {
                    SDKProxy.getInstance().startRangersAppLog();
                    break;
                }
                case "rangersRegister" : {
                    getInstance()._handleRegisterRangersAppLog(args);
                    break;
                }
                case "rangersPurchase" : {
                    getInstance()._handlePurchaseRangersAppLog(args);
                    break;
                }
                case "rangersLogin": {
                    getInstance()._handleLoginRangersAppLog(args);
                    break;
                }
                case "rangersSetCurrentUserID": {
                    getInstance()._handleSetCurrentUserIDRangersAppLog(args);
                    break;
                }
                case "openAccountCenter" : {
                    getInstance()._handleOpenAccountCenter(args);
                    break;
                }
                case "xhRegister": {
                    getInstance()._handleXHRegister(args);
                    break;
                }
                case "xhLogin": {
                    getInstance()._handleXHLogin(args);
                    break;
                }
                case "xhPay": {
                    getInstance()._handleXHPay(args);
                    break;
                }
                case "xhExit": {
                    getInstance()._handleXHExit(args);
                    break;
                }
                case "xhPackageId": {
                    getInstance()._handleXHPackageId();
                    break;
                }
                case "xhGameId": {
                    getInstance()._handleXHGameId();
                    break;
                }
                case "xhLogout": {
                    getInstance()._handleXHLogout(args);
                    break;
                }
                case "xhSubmitRole": {
                    getInstance()._handleXHSubmitRole(args);
                    break;
                }
                case "getSDKInfo": {
                    getInstance()._handleGetSDKInfo(args);
                    break;
                }
                case "openAdCenter": {
                    getInstance()._handleOpenAdCenter(args);
                    break;
                }
                case "isBindEmail": {
                    getInstance()._handleIsBindEmail(args);
                    break;
                }
                // Unknown msg names return false without logging, which lets the JavaScript caller
                // detect that nothing handled the request.
                default:
                    return false;
            }

        } catch (JSONException e) {
            Logger.exception(TAG, e);
            return false;
        }
        catch (Exception e) {
            // Any other runtime failure inside a handler, such as a NullPointerException or an
            // activity that cannot be started, is logged and also turns into a false return.
            Logger.exception(TAG, e);
            return false;
        }

        // true means only that a handler was found and started without throwing; results of
        // asynchronous work arrive later as separate messages.
        return true;
    }

    /**
     * args is accepted for a uniform signature but not read; the SDK proxy opens its ad center
     * with the stored activity.
     */
    private void _handleOpenAdCenter(JSONObject args) {
        SDKProxy.getInstance().openAdCenter(_mContext);
    }

    // Local notifications are not handled on this platform.
    private void _handleCreateNotify(JSONObject args) {
    }

    // Local notifications are not handled on this platform.
    private void _handleRemoveNotify() {
    }

    /**
     * All five fields must be present, with level and serverId readable as integers. If any is
     * missing, getString or getInt throws and no SDK call is made for that event.
     */
    private void _handleUpdateUserInfo(String eventName, JSONObject args) {
        try {
            String userId = args.getString("userId");
            String userName = args.getString("userName");
            int level = args.getInt("level");
            int serverId = args.getInt("serverId");
            String serverName = args.getString("serverName");
            // eventName comes only from the three case labels that route here, so exactly one
            // branch runs for each dispatched call.
            if (eventName.equals("onEnterGame")) {
                SDKProxy.getInstance().onEnterGame(_mContext, userId, userName, level, serverId, serverName);
            } else if (eventName.equals("onCreateRole")) {
                SDKProxy.getInstance().onCreateRole(_mContext, userId, userName, level, serverId, serverName);
            }
            else if (eventName.equals("onLevelUp")) {
                SDKProxy.getInstance().onLevelUp(_mContext, userId, userName, level, serverId, serverName);
            }


        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * message, assetPath and an integer shareType are required. The outcome returns as
     * shareImageComplete with a success flag, and the errors object is dropped.
     */
    private void _handleShareImage(JSONObject args) {
        try {
            String shareText = args.getString("message");
            final String assetPath = args.getString("assetPath");
            int shareType = args.getInt("shareType");
            SDKProxy.getInstance().shareImage(_mContext, shareType, shareText, assetPath, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "shareImageComplete");
                        JSONObject args = new JSONObject();
                        args.put("success", isCompleted);
                        object.put("args", args);
                        callJs(object.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * The script's title and link keys become the share text and URL. The result is reported as
     * shareLinkComplete.
     */
    private void _handleShareLink(JSONObject args) {
        try {
            String shareText = args.getString("title");
            String url = args.getString("link");
            SDKProxy.getInstance().shareLink(_mContext, shareText, url, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "shareLinkComplete");
                        JSONObject args = new JSONObject();
                        args.put("success", isCompleted);
                        object.put("args", args);
                        callJs(object.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires title, description, url and an integer scene. The reply shareApp2Wechat carries the
     * SDK's errors object as its args, not a success flag.
     */
    private void _handleShareApp2Wechat(JSONObject args) {
        try {
            String shareText = args.getString("title");
            String description = args.getString("description");
            String url = args.getString("url");
            int scene = args.getInt("scene");

            // shareUrl receives scene, title, description, url, in that order.
            SDKProxy.getInstance().shareUrl(_mContext, scene, shareText, description, url, new SDKShareListener() {
              @Override
              public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                try {
                  JSONObject object = new JSONObject();
                  object.put("msg", "shareApp2Wechat");
                  // When errors is null, JSONObject.put removes the key, so the reply then has no
                  // args field at all.
                  object.put("args", errors);
                  callJs(object.toString());
                } catch (JSONException e) {
                  Logger.exception(TAG, e);
                }
              }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * All seven keys are required; scene must be an integer. Like the app share, the reply
     * forwards the SDK's errors object as args.
     */
    private void _handleShareMiniProgram2Wechat(JSONObject args) {
        try {            
            String appId = args.getString("miniProgramAppId");
            String query = args.getString("query");
            String shareText = args.getString("title");
            String description = args.getString("description");
            String url = args.getString("url");
            String imgAssetPath = args.getString("imgAssetPath");           
            int scene = args.getInt("scene");
            
            // Positional order passed on: scene, title, description, imgAssetPath,
            // miniProgramAppId, url, query.
            SDKProxy.getInstance().shareMiniProgram(_mContext, scene, shareText, 
            description, imgAssetPath, appId, url, query, new SDKShareListener() {
              @Override
              public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                try {
                  JSONObject object = new JSONObject();
                  object.put("msg", "shareMiniProgram2Wechat");
                  object.put("args", errors);
                  callJs(object.toString());
                } catch (JSONException e) {
                  Logger.exception(TAG, e);
                }
              }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Sends nothing back to the script. A missing recorder returns silently, and a missing video
     * or a failed share only shows a short toast.
     */
    private void _handleShareRecentVideo() {
        ScreenRecorder sharedRecorder = ScreenRecorder.getInstance();
        if (sharedRecorder == null) {
            return;
        }

        Uri videoUri = sharedRecorder.getRecentVideoUri();
        // A null URI covers both a device without recording support and the case where no video
        // has been recorded yet; both show the same message.
        if (videoUri == null) {
            Util.ToastShort(_mContext, R_2.string.record_not_support);
            return;
        }

        Logger.debug(TAG, videoUri.toString());

        SDKProxy.getInstance().shareVideo(_mContext, videoUri, new SDKShareListener() {
            @Override
            public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                // Only failure is surfaced to the user; a completed share produces no feedback.
                if (!isCompleted) {
                    Util.ToastShort(_mContext, R_2.string.share_fail);
                }
            }
        });
    }

    /**
     * Saving is delegated to the recorder, and this handler sends no reply either way.
     */
    private void _handleSaveRecordToPhoto() {
        ScreenRecorder sharedRecorder = ScreenRecorder.getInstance();
        if (sharedRecorder == null) {
            return;
        }

        sharedRecorder.saveToPhoto();
    }

    /**
     * Both directions return quietly when no recorder instance exists, so the script gets no
     * startRecordComplete in that case.
     */
    private void _handleRecordScreen(boolean isStart) {
        ScreenRecorder sharedRecorder = ScreenRecorder.getInstance();
        if (sharedRecorder == null) {
            return;
        }

        if (isStart) {
            // StartRecordListener is an inner class of ScreenRecorder, so it is created through
            // the recorder instance with the sharedRecorder.new syntax.
            sharedRecorder.startRecord(sharedRecorder.new StartRecordListener() {
                @Override
                public void onComplete(boolean isSuc) {
                    super.onComplete(isSuc);

                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "startRecordComplete");
                        JSONObject args = new JSONObject();
                        args.put("success", isSuc);
                        object.put("args", args);
                        String result = object.toString();
                        Logger.debug(TAG, "start record result: " + result);
                        callJs(result);
                    }
                    catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });

        } else {
            // Stopping has no callback here; the script learns nothing from this path.
            sharedRecorder.stopRecord();
        }
    }

    /**
     * Chooses the overload by which key is present: an integer type wins over a string name when
     * both exist. With neither key, nothing is reported and nothing is logged.
     */
    private void _handleSdkStatistic(JSONObject args) {
      try {
        // param must be an object in both branches; a missing or non-object param throws and is
        // logged.
        if (args.has("type")) {
          int type = args.getInt("type");
          JSONObject param = args.getJSONObject("param");
          SDKProxy.getInstance().statistic(_mContext, type, param);
        } else if (args.has("name")) {
          String name = args.getString("name");
          JSONObject param = args.getJSONObject("param");
          SDKProxy.getInstance().statistic(_mContext, name, param);
        }
      }
      catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Replies with getCurrentUser and whatever object the SDK proxy returns as args. Any exception
     * from the proxy is caught by the second handler and logged, and then no reply is sent.
     */
    private void _handleGetCurrentUser() {

        try {
            JSONObject object = new JSONObject();
            object.put("msg", "getCurrentUser");
            // A null result from the proxy makes put remove the key, so the reply carries only
            // msg.
            object.put("args", SDKProxy.getInstance().getCurrentUser(_mContext));
            callJs(object.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
        catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Collects channel settings from the application's manifest meta-data, plus package and
     * version details, and sends them as getGameConfig. This is the script's main source of build
     * configuration.
     */
    private void _handleGetGameConfig() {

        try {
            JSONObject object = new JSONObject();
            object.put("msg", "getGameConfig");
            JSONObject args = new JSONObject();

            PackageManager pm = _mContext.getPackageManager();
            // GET_META_DATA is required for metaData to be populated. A missing package name
            // throws NameNotFoundException, which the generic catch logs, and then no reply is
            // sent.
            ApplicationInfo appInfo = pm.getApplicationInfo(_mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for an absent key, and JSONObject.put with a null
            // value drops the key. A missing channel, subChannel, resPrefix or tdChannelID is
            // therefore absent from the reply rather than null.
            String channel = appInfo.metaData.getString("channel");
            String subchannel = appInfo.metaData.getString("subChannel");
            String resPrefix = appInfo.metaData.getString("resPrefix");

            args.put("channel", channel);
            args.put("subChannel", subchannel);
            args.put("resPrefix", resPrefix);
            args.put("tdChannel", appInfo.metaData.getString("tdChannelID"));
            // extraGameId is always present in the reply: the meta-data value when the key exists,
            // otherwise an empty string.
            if (appInfo.metaData.containsKey("EXTRA_GAME_ID")) {
                String extraGameId = appInfo.metaData.getString("EXTRA_GAME_ID");
                args.put("extraGameId", extraGameId);
            } else {
                args.put("extraGameId", "");
            }

            args.put("packageName", _mContext.getPackageName());
            args.put("versionCode", Util.getVersionCode(_mContext));
            args.put("versionName", Util.getVersionName(_mContext));

            // Margins are added only on phones where a notch is detected: 48 at the top and 0 at
            // the bottom. Otherwise both keys are absent, and the script must supply its own
            // default.
            if (Notch.hasNotchInMainAndroidPhone(_mContext)) {
                args.put("topMargin", 48);
                args.put("bottomMargin", 0);
            }

            // The channel read above is used to look up the native feature list, so a missing
            // channel meta-data value reaches GlobalConfig as null.
            args.put("supportFunc", GlobalConfig.getInstance().getNativeFuncs(_mContext, channel));

            object.put("args", args);
            String result = object.toString();
            Logger.debug(TAG, "getGameConfig: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
        catch (Exception e) {
            // Catches the NameNotFoundException from getApplicationInfo and any
            // NullPointerException, for example when the application has no meta-data bundle.
            Logger.exception(TAG, e);
        }
    }

    /**
     * Needs a key string. The SDK's answer is returned as value in a getSDKInfo reply, and a null
     * answer leaves value out of args.
     */
    private void _handleGetSDKInfo(JSONObject args) {
        try {
            String key = args.getString("key");

            String value = SDKProxy.getInstance().getSDKInfo(_mContext, key);

            JSONObject object = new JSONObject();
            object.put("msg", "getSDKInfo");
            JSONObject arg = new JSONObject();
            arg.put("value", value);
            object.put("args", arg);
            String result = object.toString();
            Logger.debug(TAG, "GetSDKInfo: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
        catch (Exception e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Called when the script starts showing its own loading screen, so the launch image can be
     * removed from the activity.
     */
    private void _handleOnShowLoading() {
        _mContext.removeLaunchImage();
    }

    /**
     * Queries the SDK proxy synchronously and replies at once with isTourist as a boolean.
     */
    private void _handleIsTourist() {

        try {
            boolean isTourist = SDKProxy.getInstance().isTourist(_mContext);

            JSONObject object = new JSONObject();
            object.put("msg", "isTourist");
            JSONObject arg = new JSONObject();
            arg.put("isTourist", isTourist);
            object.put("args", arg);
            Logger.debug(TAG, object.toString());
            callJs(object.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires an integer funcType and string userId, userName, serverName and vipLevel; a missing
     * key is caught and logged.
     */
    public void callPlugin(JSONObject args) {
        try {
            int functionTag = args.getInt("funcType");
            String userID = args.getString("userId");
            String userName = args.getString("userName");
            String serverName = args.getString("serverName");
            String vipLevel = args.getString("vipLevel");
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires eventCode and eventParams as strings; a missing key is caught and logged.
     */
    public void uploadNode(JSONObject args) {
        try {
            String eventCode = args.getString("eventCode");
            String eventParams = args.getString("eventParams");

        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Reads key so that a request without it is rejected and logged. Otherwise it replies with
     * getExtrasConfig and an empty extrasConfig string.
     */
    public void getExtrasConfig(JSONObject args) {
        try {
            String keyName = args.getString("key");

            JSONObject object = new JSONObject();
            object.put("msg", "getExtrasConfig");
            JSONObject arg = new JSONObject();
            arg.put("extrasConfig", "");
            object.put("args", arg);
            String result = object.toString();
            Logger.debug(TAG, "getExtrasConfig: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Answers isSupported true for every funcType. The integer is read only so that a missing or
     * non-numeric funcType throws and no reply is sent.
     */
    public void isFunctionSupported(JSONObject args) {
        try {
            int functionTag = args.getInt("funcType");

            JSONObject object = new JSONObject();
            object.put("msg", "isFunctionSupported");
            JSONObject arg = new JSONObject();
            arg.put("isSupported", true);
            object.put("args", arg);
            String result = object.toString();
            Logger.debug(TAG, "isFunctionSupported: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Replies with getDeviceID and an empty deviceID string.
     */
    public void getDeviceID() {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "getDeviceID");
            JSONObject args = new JSONObject();
            args.put("deviceID", "");
            object.put("args", args);
            String result = object.toString();
            Logger.debug(TAG, "getDeviceID: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Replies with getParentChannelType and an empty parentChannelType string.
     */
    public void getParentChannelType() {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "getParentChannelType");
            JSONObject args = new JSONObject();
            args.put("parentChannelType", "");
            object.put("args", args);
            String result = object.toString();
            Logger.debug(TAG, "getParentChannelType: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Replies with getChannelType and an empty channelType string.
     */
    public void getChannelType() {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "getChannelType");
            JSONObject args = new JSONObject();
            args.put("channelType", "");
            object.put("args", args);
            String result = object.toString();
            Logger.debug(TAG, "getChannelType: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Writes a script-supplied message to the debug log with a Debug prefix; a missing message key
     * is logged as an exception instead.
     */
    public void nativeDebug(JSONObject args) {
        try {
            String message = args.getString("message");

            Logger.debug(TAG, "Debug: " + message);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires an integer funcType; a missing or non-numeric value is caught and logged.
     */
    public void callFunctionWithParams(JSONObject args) {
        try {
            int functionTag = args.getInt("funcType");
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Replies with callFunction and an empty ret string for any integer funcType; a bad funcType
     * means no reply.
     */
    public void callFunction(JSONObject args) {
        try {
            int functionTag = args.getInt("funcType");

            JSONObject object = new JSONObject();
            object.put("msg", "callFunction");
            JSONObject arg = new JSONObject();
            arg.put("ret", "");
            object.put("args", arg);
            String result = object.toString();
            Logger.debug(TAG, "callFunction: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Public entry for native code to tell the script that a logout finished. It uses the system
     * channel, callJsSys, with success true.
     */
    public void logoutPositive() {
        try {
            JSONObject object = new JSONObject();
            object.put("msg", "logout");
            JSONObject arg = new JSONObject();
            arg.put("success", true);
            object.put("args", arg);
            callJsSys(object.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Country and language come from the resource configuration's locale. For English in the
     * United States the reply args are country US and language en, and a locale without a region
     * gives an empty country.
     */
    private void _handleLocale() {
        try {
            String countryCode = _mContext.getResources().getConfiguration().locale.getCountry();
            String languageCode = _mContext.getResources().getConfiguration().locale.getLanguage();
            JSONObject object = new JSONObject();
            object.put("msg", "getLocale");
            JSONObject args = new JSONObject();
            args.put("country", countryCode);
            args.put("language", languageCode);
            object.put("args", args);
            String result = object.toString();
            Logger.debug(TAG, "locale: " + result);
            callJs(result);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Passes the script's args to the SDK login. Both outcomes are reported as loginDone: success
     * carries the user JSON in info, and failure carries the SDK's reason.
     */
    private void _handleLogin(JSONObject args) {
        SDKProxy.getInstance().login(_mContext, args, new SDKLoginListener() {
            @Override
            public void onLoginSuccess(SDKUser user) {
                super.onLoginSuccess(user);

                // tdChannelID is taken from the manifest meta-data
                try {
                    // The channel id from the manifest is attached to the user before serializing,
                    // so the info object includes it. If meta-data is unavailable, the broad catch
                    // logs the error and no loginDone is sent for that success.
                    ApplicationInfo appInfo = _mContext.getPackageManager().getApplicationInfo(_mContext.getPackageName(), PackageManager.GET_META_DATA);
                    user.tdChannelID = appInfo.metaData.getString("tdChannelID");

                    JSONObject object = new JSONObject();
                    object.put("msg", "loginDone");
                    JSONObject args = new JSONObject();
                    args.put("success", true);
                    args.put("info", user.toJson());
                    object.put("args", args);
                    callJs(object.toString());
                } catch (Exception e) {
                    Logger.exception(TAG, e);
                }
            }

            @Override
            public void onLoginFail(String reason) {
                super.onLoginFail(reason);

                // A null reason is dropped by put, so a failure reply may contain only success
                // false.
                try {
                    JSONObject object = new JSONObject();
                    object.put("msg", "loginDone");
                    JSONObject args = new JSONObject();
                    args.put("success", false);
                    args.put("reason", reason);
                    object.put("args", args);
                    String result = object.toString();
                    Logger.debug(TAG, "login result: " + result);
                    callJs(result);
                }
                catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }
        });
    }

    /**
     * Copies text through Util and reports whether it worked as copyToClipboard with a success
     * flag; a request without text gets no reply.
     */
    private void _handleCopyToClipboard(JSONObject args) {
        try {
            String text = args.getString("text");
            boolean isSuccess = Util.copyToClipboard(_mContext, text);

            JSONObject object = new JSONObject();
            object.put("msg", "copyToClipboard");
            JSONObject arg = new JSONObject();
            arg.put("success", isSuccess);
            object.put("args", arg);
            callJs(object.toString());
        } catch(JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Asks the recorder for its file key and replies with getFileKey; a null key is dropped from
     * args by put.
     */
    private void _handleFileKey(JSONObject args) {
        try {
            String fileKey = ScreenRecorder.getInstance().getFileKey();

            JSONObject object = new JSONObject();
            object.put("msg", "getFileKey");
            JSONObject arg = new JSONObject();
            arg.put("key", fileKey);
            object.put("args", arg);
            callJs(object.toString());
        } catch(JSONException e){
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires sound, volume and cache. getDouble also accepts numeric strings, so a volume of
     * "0.5" is read as 0.5.
     */
    private void _handlePlaySound(JSONObject args) {
        try {
            String fileName = args.getString("sound");
            Double volume = args.getDouble("volume");
            boolean cache = args.getBoolean("cache");
            // The boxed Double is narrowed with floatValue, which can lose precision; 0.5 stays
            // exactly 0.5f.
            SoundMgr.getInstance().playSound(_mContext, fileName, volume.floatValue(), cache);
        } catch(JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _handleStopSound(JSONObject args) {
        try {
            String fileName = args.getString("sound");
            SoundMgr.getInstance().stopSound(fileName);
        } catch(JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Music reuses the sound key for its file name and always passes true as the final argument to
     * playMusic; there is no cache field here.
     */
    private void _handlePlayMusic(JSONObject args) {
        try {
            String fileName = args.getString("sound");
            Double volume = args.getDouble("volume");
            MusicMgr.getInstance().playMusic(_mContext, fileName, volume.floatValue(), true);
        } catch(JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    private void _handleStopMusic() {
        MusicMgr.getInstance().stopMusic();
    }

    /**
     * Changes only the music player's volume, after the same double-to-float narrowing as
     * playback.
     */
    private void _handleSetMusicVolume(JSONObject args) {
        try {
            Double volume = args.getDouble("volume");
            MusicMgr.getInstance().setMusicVolume(volume.floatValue());
        } catch(JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Frees every sound held by the sound manager; music playback is not touched here.
     */
    private void _handleReleaseAllSound() {
        SoundMgr.getInstance().releaseAllSound();
    }


    /**
     * productId, price and count are all required. The SDK gets the whole args object as well, so
     * extra payment fields from the script are passed through.
     */
    private void _handlePayment(JSONObject args) {
        try {
            String productId = args.getString("productId");
            // getInt truncates a fractional price, so 6.99 becomes 6. A numeric string such as "6"
            // is also accepted.
            int money = args.getInt("price");
            int count = args.getInt("count");

            // Set before the purchase UI takes over, and cleared in the finally block of both pay
            // callbacks, so it is reset whether the reply is built or fails.
            this._mContext.keepAlive(true);

            SDKProxy.getInstance().pay(_mContext, money, count, productId, args, new SDKPayListener() {
                @Override
                public void onPaySuccess(SDKPayResult result) {
                    super.onPaySuccess(result);

                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "finishPay");
                        JSONObject args = new JSONObject();
                        args.put("success", true);
                        args.put("payResult", result.toJson());
                        object.put("args", args);
                        String r = object.toString();
                        Logger.debug(TAG, "pay result: " + r);
                        callJs(r);
                    }
                    catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                    finally {
                        // Runs even when building the success reply throws, so keep-alive never
                        // stays on because of a JSON error here.
                        _mContext.keepAlive(false);
                    }
                }

                @Override
                public void onPayFail(String reason) {
                    super.onPayFail(reason);

                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "finishPay");
                        JSONObject args = new JSONObject();
                        args.put("success", false);
                        args.put("reason", reason);
                        object.put("args", args);
                        String result = object.toString();
                        Logger.debug(TAG, "pay result: " + result);
                        callJs(result);
                    }
                    catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                    finally {
                        _mContext.keepAlive(false);
                    }
                }
            });

        } catch (JSONException e) {
            // Parse failures in this handler go to the standard error stream instead of Logger,
            // and no finishPay reply is sent.
            e.printStackTrace();
        }
    }

    /**
     * @return 设备品牌，去掉空白字符
     */
    public static String getDeviceBrand() {
        // Returns the build brand with all whitespace removed, so a brand of "Foo Bar" becomes
        // "FooBar". A null or empty brand is returned as it is.
        try {
            String brand = Build.BRAND;

            // This early return means the result can be null, not an empty string, when the
            // platform reports no brand.
            if ((null == brand) || brand.isEmpty()) {
                return brand;
            }

            return brand.replaceAll("\\s", "");
        } catch (Exception e) {
            Logger.exception(TAG, e);
        }

        return "";
    }

    /**
     * @return 设备型号，去掉空白字符
     */
    public static String getDeviceModel() {
        // Same rules as getDeviceBrand but applied to the model name: whitespace is removed, and
        // null or empty is returned unchanged.
        try {
            String model = Build.MODEL;

            if ((null == model) || model.isEmpty()) {
                return model;
            }

            return model.replaceAll("\\s", "");
        }
        catch (Exception e) {
            Logger.exception(TAG, e);
        }

        return "";
    }
    /**
     * Reads the stored activity through the static field; any exception, including one from the
     * instance not being created yet, is logged and gives an empty string.
     */
    public static String getIMEI() {
        try {
            return Util.getPhoneIMEI(_instance._mContext);
        }
        catch (Exception e) {
            Logger.exception(TAG, e);
        }

        return "";
    }

    /**
     * Clears the patch downloader's cache without asking the user and without telling the script.
     */
    public static void cleanRes() {
        Logger.info(TAG, "cleanRes!");
        PatchDownloader.getInstance().CleanCache();
    }

    /**
     * Schedules a confirmation dialog on the main thread and returns an empty string at once,
     * before the dialog appears. The result of the user's choice arrives later as a separate
     * message.
     */
    public static String showCleanResDialog() {
        // Dialogs must be built and shown on the main thread, so the work is posted to a handler
        // bound to the activity's main looper.
        Handler handler = new Handler(_instance._mContext.getMainLooper());
        final Runnable r = new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(_instance._mContext);

                builder.setPositiveButton(R_2.string.resetres_dialog_confirm, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            Logger.info(TAG, "clean!");
                            // Confirming clears the patch cache first, then notifies the script,
                            // so the script reacts after the cache is already empty.
                            PatchDownloader.getInstance().CleanCache();

                            JSONObject object = new JSONObject();
                            object.put("msg", "cleanFinish");
                            // cleanFinish is sent with msg only and no args object.
                            _instance.callJs(object.toString());
                        }
                        catch (Exception e) {
                            Logger.exception(TAG, e);
                        }
                    }
                });

                builder.setNegativeButton(R_2.string.cancel, new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });
                builder.setMessage(R_2.string.res_init_fail);

                AlertDialog alert = builder.create();

                alert.show();
            }
        };

        // Only schedules the runnable; the caller continues immediately, and the dialog shows when
        // the main thread gets to it.
        handler.post(r);

        // The empty string carries no status; the outcome is known only through cleanFinish.
        return "";
    }

    /**
     * Returns the SDK proxy's identifier, or an empty string after logging if the call throws.
     */
    public static String getOAID() {
        try {
            return SDKProxy.getInstance().getOAID();
        }
        catch (Exception e) {
            Logger.exception(TAG, e);
        }

        return "";
    }

    /**
     * Requires a productIds array. Results arrive as androidGetProducts, with success true and an
     * info array or with success false.
     */
    private void _handleGetProductInfo(JSONObject args) {
        try {
            JSONArray pids = args.getJSONArray("productIds");
            // The ids are copied into a final array because the anonymous success callback below
            // reads them after this method has returned.
            final String[] portalPIDs = new String[pids.length()];

            for (int i = 0; i < pids.length(); ++i) {
                portalPIDs[i] = pids.getString(i);
            }

            SDKProxy.getInstance().requestProductInfo(_mContext, portalPIDs, new SDKReqProductInfoListener() {
                @Override
                public void onGetProductInfoSuccess(JSONObject jsonObject) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "androidGetProducts");
                        JSONObject args = new JSONObject();
                        args.put("success", true);
                        JSONArray pi = new JSONArray();
                        // Builds info in request order and skips ids whose entry in the SDK result
                        // is missing or not an array. For example, requesting a and b when the
                        // result only maps a gives an info array with one element.
                        for (int i = 0; i < portalPIDs.length; ++i) {
                            JSONArray jsonInfo = jsonObject.optJSONArray(portalPIDs[i]);
                            if (jsonInfo != null) {
                                pi.put(jsonInfo);
                            }
                        }
                        args.put("info", pi);
                        object.put("args", args);
                        callJs(object.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }

                @Override
                public void onGetProductInfoFail() {
                    // Failure carries no reason, only success false.
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("msg", "androidGetProducts");
                        JSONObject args = new JSONObject();
                        args.put("success", false);
                        jo.put("args", args);
                        callJs(jo.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * A non-empty isCallback selects the listener version, which answers as openAppComment with a
     * success flag. An empty string opens the comment page with no reply.
     */
    private void _handleOpenAppComment(JSONObject args) {
      try {
        String isCallback = args.getString("isCallback");
        // getString never returns null and throws when the key is missing, so the emptiness test
        // is the check that matters here.
        if(isCallback != null && isCallback.isEmpty() == false){
          SDKProxy.getInstance().openPlatformComment(_mContext, new SDKCommentListener() {
              @Override
              public void onCommentCompleted(boolean isCompleted, JSONObject data) {
                  try {
                      JSONObject json = new JSONObject();
                      json.put("msg", "openAppComment");
                      JSONObject result = new JSONObject();
                      result.put("success", isCompleted);
                      json.put("args", result);
                      callJs(json.toString());
                  } catch (JSONException e) {
                      Logger.exception(TAG, e);
                  }
              }
          });
        }else{
          SDKProxy.getInstance().openPlatformComment(_mContext);
        }

      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires miniProgramAppId and path. The SDK's errors object is forwarded unchanged as args.
     */
    private void _handleOpenMiniProgram(JSONObject arg) {
        try {
            // openMiniProgram receives path first, then the app id.
            String miniProgramAppId = arg.getString("miniProgramAppId");
            String path = arg.getString("path");

            SDKProxy.getInstance().openMiniProgram(_mContext, path, miniProgramAppId, new SDKShareListener() {
                @Override
                public void onShareCompleted(boolean isCompleted, JSONObject errors) {
                    try {
                        JSONObject json = new JSONObject();
                        // The reply uses the name shareMiniProgram2Wechat, so the script sees the
                        // same message name as for a mini-program share.
                        json.put("msg", "shareMiniProgram2Wechat");
                        json.put("args", errors);
                        callJs(json.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires adsId. The readiness answer arrives as adsReady, with success set to the ready flag
     * and the SDK's errcode as an integer.
     */
    private void _handleIsAdsReady(JSONObject args) {
        try {
            String campaign = args.getString("adsId");
            SDKProxy.getInstance().isAdvertiseReady(campaign, new AdvertiseListener() {
                @Override
                public void onNotifyAdsIsReady(boolean ready, int errcode) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "adsReady");
                        JSONObject result = new JSONObject();
                        result.put("success", ready);
                        result.put("errcode", errcode);
                        json.put("args", result);
                        callJs(json.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Opens the URL with a view intent in a new task, since the start goes through a generic
     * Context call.
     */
    private void _handleOpenUrl(JSONObject args) {
        try {
            String url = args.getString("url");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can handle the URI, startActivity throws, and callNative's generic catch
            // turns that into a false return.
            safeStartActivity(_mContext, intent);
        }
        catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires adsId, turns keep-alive on while the ad plays, and reports finishRwdAds with a
     * success flag.
     */
    private void _handleShowRewardAds(JSONObject args) {
        try {
            String campaign = args.getString("adsId");
            // Keep-alive is switched on only after adsId has been read, so a bad request never
            // leaves it on.
            this._mContext.keepAlive(true);
            SDKProxy.getInstance().showRewardAds(campaign, new AdvertiseListener() {
                @Override
                public void onRewardAdvertiseFinish(boolean isSuccess) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("msg", "finishRwdAds");
                        JSONObject result = new JSONObject();
                        result.put("success", isSuccess);
                        json.put("args", result);
                        callJs(json.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                    finally {
                        // Cleared in finally so keep-alive is reset even when building the reply
                        // fails.
                        _mContext.keepAlive(false);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * duration is read as a long in milliseconds and passed to Util; a missing or non-numeric
     * value is only logged.
     */
    private void _handleVibrate(JSONObject args) {
        try {
            long milliseconds = args.getLong("duration");
            Util.vibrate(_mContext, milliseconds);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires url and dir and starts the patch download; no completion message is sent from this
     * handler.
     */
    private void _handlePatch(JSONObject args) {
        try {
            String url = args.getString("url");
            String dir = args.getString("dir");
            PatchDownloader.getInstance().downloadPatch(url, dir);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * The SDK callback hops to the UI thread before replying. callJs then posts again to the GL
     * thread, so the reply pushCid carries cid to the script after two thread switches.
     */
    private void _handlePushCid() {
        SDKProxy.getInstance().getPushClientId(new PushListener() {
            @Override
            public void onGetPushClientId(String cid) {
                // cid is captured by the inner Runnable, which needs it to be effectively final.
                AppActivity.getInstance().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("msg", "pushCid");
                            JSONObject args = new JSONObject();
                            args.put("cid", cid);
                            json.put("args", args);
                            callJs(json.toString());
                        } catch (JSONException e) {
                            Logger.exception(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Starts account binding with no input from args. The reply bindAccDone always carries success
     * and, when present, the reason.
     */
    private void _handleBindAcc(JSONObject args) {
        SDKProxy.getInstance().bindAcc(this._mContext, new SDKBindAccListener() {
            @Override
            public void onBindAccDone(boolean isSuc, String reason, SDKUser user) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("msg", "bindAccDone");
                    JSONObject args = new JSONObject();
                    args.put("success", isSuc);
                    args.put("reason", reason);
                    // acc is added only when the SDK supplies a user, so a failed bind usually has
                    // no acc key.
                    if (user != null) {
                        args.put("acc", user.toJson());
                    }

                    json.put("args", args);
                    callJs(json.toString());
                } catch (JSONException e) {
                    Logger.exception(TAG, e);
                }
            }
        });
    }

    /**
     * Checks synchronously whether the APK at url is ready to install and replies with
     * apkUpdateReady and an isReady flag.
     */
    private void _handleApkUpdateReady(JSONObject args) {
        try {
            String url = args.getString("url");
            boolean isReady = ApkInstaller.getInstance().isReadyToInstall(url);

            JSONObject result = new JSONObject();
            result.put("msg", "apkUpdateReady");
            JSONObject arg = new JSONObject();
            arg.put("isReady", isReady);
            result.put("args", arg);

            callJs(result.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Hands url to the installer and sends no reply; progress, if any, is reported elsewhere.
     */
    private void _handleUpdateApk(JSONObject args) {
        try {
            String url = args.getString("url");
            ApkInstaller.getInstance().installRemoteApk(url);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * begin is the starting hour and duration the length of the silent window, both integers
     * passed on unchanged.
     */
    private void _handlePushSilentTime(JSONObject args) {
        try {
            int startHour = args.getInt("begin");
            int duration = args.getInt("duration");
            SDKProxy.getInstance().setPushSilentTime(_mContext, startHour, duration);
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Both outcomes reply as verifyFatigue after switching to the UI thread. Done carries success
     * true and the SDK's object under verify, and cancel carries success false only.
     */
    private void _handleVerifyFatigue() {
        SDKProxy.getInstance().verifyFatigue(_mContext, new SDKVerifyFatigueListener() {
            @Override
            public void onVerifyDone(final JSONObject isFatigue) {
                // The SDK result object is captured as a final parameter so the posted Runnable
                // can read it later.
                AppActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("msg", "verifyFatigue");
                            JSONObject args = new JSONObject();
                            args.put("success", true);
                            args.put("verify", isFatigue);
                            object.put("args", args);
                            callJs(object.toString());
                        } catch (JSONException e) {
                            Logger.exception(TAG, e);
                        }
                    }
                });
            }
            @Override
            public void onVerifyCancel() {
                // A cancel sends no verify key, so the script must check success before reading
                // it.
                AppActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("msg", "verifyFatigue");
                            JSONObject args = new JSONObject();
                            args.put("success", false);
                            object.put("args", args);
                            callJs(object.toString());
                        } catch (JSONException e) {
                            Logger.exception(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the receiver's last battery snapshot. level is read as a double and charging as a
     * boolean, and if the snapshot lacks either key, the getter throws and no reply is sent.
     */
    private void _handleGetBatteryInfo() {
        try {
            final JSONObject batteryInfo = BatteryChangeReceiver.getBatteryInfo();
            JSONObject json = new JSONObject();
            json.put("msg", "getBatteryInfo");
            json.put("args", new JSONObject());
            if (batteryInfo != null) {
                json.put("success", true);
                json.put("level", batteryInfo.getDouble("level"));
                json.put("charging", batteryInfo.getBoolean("charging"));
            } else {
                json.put("success", false);
            }
            Log.d(TAG, json.toString()); 
            callJs(json.toString());
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Registers a listener for feed updates. Each update becomes momentUpdate, with the count
     * under code and the avatar under reason, so the script must read those keys.
     */
    private void _handleInitMoment() {
      SDKProxy.getInstance().initMoment(_mContext, new SDKMomentListener() {
        @Override
        public void onMomentUpdate(int count, String avatar) {
          try {
            JSONObject json = new JSONObject();
            json.put("msg", "momentUpdate");
            JSONObject data = new JSONObject();
            // The key names differ from the listener's parameter names; changing them here needs a
            // matching change in the script.
            data.put("code", count);
            data.put("reason", avatar);
            json.put("args", data);
            callJs(json.toString());
          } catch (JSONException e) {
            Logger.exception(TAG, e);
          }
        }
      });
    }

    /**
     * This and the next three handlers forward to the SDK proxy with only the stored activity and
     * send no reply.
     */
    private void _handleOpenMoment() {
      SDKProxy.getInstance().openMoment(_mContext);
    }

    private void _handleFetchMomentNotification() {
      SDKProxy.getInstance().fetchMomentNotification(_mContext);
    }

    private void _handleInitMomentScene() {
      SDKProxy.getInstance().initMomentScene(_mContext);
    }

    private void _handleCloseMoment() {
      SDKProxy.getInstance().closeMoment(_mContext);
    }

    /**
     * content and imagePaths are both required strings; imagePaths is passed as one string, not
     * split into a list.
     */
    private void _handlePublishMoment(JSONObject args) {
      try {
        String message = args.getString("content");
        String imgUrls = args.getString("imagePaths");
        SDKProxy.getInstance().publishMoment(_mContext, message, imgUrls);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * language must be an integer code; it is passed to the SDK unchanged.
     */
    private void _handleSetPreferredLanguage(JSONObject args) {
      try {
        int code = args.getInt("language");
        SDKProxy.getInstance().setPreferredLanguage(_mContext, code);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires type and an isSuccess boolean; getBoolean also accepts the strings "true" and
     * "false".
     */
    private void _handleRegisterRangersAppLog(JSONObject args) {
      try {
        String type = args.getString("type");
        boolean success = args.getBoolean("isSuccess");
        SDKProxy.getInstance().registerRangersAppLog(type, success);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Eight keys are required and passed positionally. number and amount are read with getInt, so
     * a fractional amount such as 9.5 is truncated to 9.
     */
    private void _handlePurchaseRangersAppLog(JSONObject args) {
      try {
        String contentType = args.getString("type");
        String contentName = args.getString("name");
        String contentID = args.getString("contentId");
        int number = args.getInt("number");
        String paymentChannel = args.getString("channel");
        String currencyType = args.getString("currency");
        int amount = args.getInt("amount");
        boolean success = args.getBoolean("isSuccess");
        SDKProxy.getInstance().purchaseRangersAppLog(contentType, contentName, contentID, number, paymentChannel, currencyType, amount, success);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires type and isSuccess and forwards them as the login type and result.
     */
    private void _handleLoginRangersAppLog(JSONObject args) {
      try {
        String loginType = args.getString("type");
        boolean success = args.getBoolean("isSuccess");
        SDKProxy.getInstance().loginRangersAppLog(loginType, success);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires userId and forwards it as the current user id for the analytics log.
     */
    private void _handleSetCurrentUserIDRangersAppLog(JSONObject args) {
      try {
        String userId = args.getString("userId");
        SDKProxy.getInstance().setCurrentUserIDRangersAppLog(userId);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * userId is required by the read even though only the activity is passed on, so a request
     * without it does not open the account center.
     */
    private void _handleOpenAccountCenter(JSONObject args) {
      try {
        String userId = args.getString("userId");
        SDKProxy.getInstance().openAccountCenter(_mContext);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Logs a fixed trace line and then starts the activity from the given context. Callers outside
     * an activity must set FLAG_ACTIVITY_NEW_TASK themselves, as _handleOpenUrl does.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        com.safedk.android.utils.Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

        // A null intent is ignored; a null context is not checked and would throw.
        if (intent == null) return;
        context.startActivity(intent);
    }

    /**
     * Requires channel, isSuccess and userId and forwards them in that order with the activity.
     */
    private void _handleXHRegister(JSONObject args) {
      try {
        String channel = args.getString("channel");
        boolean success = args.getBoolean("isSuccess");
        String userId = args.getString("userId");
        SDKProxy.getInstance().xhRegister(_mContext, channel, success, userId);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires userId and forwards it to xhLogin with the activity.
     */
    private void _handleXHLogin(JSONObject args) {
      try {
        String userId = args.getString("userId");
        SDKProxy.getInstance().xhLogin(_mContext, userId);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * userId must be present for the read to succeed, but only the activity is passed to xhLogout.
     */
    private void _handleXHLogout(JSONObject args) {
      try {
        String userId = args.getString("userId");
        SDKProxy.getInstance().xhLogout(_mContext);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Every one of the twelve keys must be present; amount and roleLevel must be numeric. The
     * script's tradeNo key becomes the order id argument.
     */
    private void _handleXHPay(JSONObject args) {
      try {
        String channel = args.getString("channel");
        String userId = args.getString("userId");
        String order_id = args.getString("tradeNo");
        int amount = args.getInt("amount");
        String type = args.getString("type");
        String contentId = args.getString("contentId");
        String goodsName = args.getString("name");
        String serverId = args.getString("serverId");
        String serverName = args.getString("serverName");
        String roleId = args.getString("roleId");
        String roleName = args.getString("roleName");
        int roleLevel = args.getInt("roleLevel");

        // Arguments are passed positionally in exactly this order.
        SDKProxy.getInstance().xhPay(_mContext, channel, userId, order_id, amount, type, contentId, goodsName, serverId, serverName, roleId, roleName, roleLevel);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires role, server and vip fields; the script's dataType key is passed as the final type
     * argument.
     */
    private void _handleXHSubmitRole(JSONObject args) {
      try {
        String roleId = args.getString("roleId");
        String roleName = args.getString("roleName");
        int roleLevel = args.getInt("roleLevel");
        String serverId = args.getString("serverId");
        String serverName = args.getString("serverName");
        int vipLevel = args.getInt("vipLevel");
        int type = args.getInt("dataType");

        SDKProxy.getInstance().xhSubmitRole(_mContext, roleId, roleName, roleLevel, serverId, serverName, vipLevel, type);
      } catch (JSONException e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * args is not read; the exit call always receives just the activity.
     */
    private void _handleXHExit(JSONObject args) {
      SDKProxy.getInstance().xhExit(_mContext);
    }

    /**
     * Replies with xhPackageId and the proxy's value as packageId; any exception from the proxy is
     * logged and no reply is sent.
     */
    private void _handleXHPackageId() {
      try {
        JSONObject object = new JSONObject();
        object.put("msg", "xhPackageId");
        JSONObject args = new JSONObject();
        args.put("packageId", SDKProxy.getInstance().xhPackageId(_mContext));
        object.put("args", args);
        String result = object.toString();
        Logger.debug(TAG, "xhPackageId: " + result);
        callJs(result);
      }
      catch (JSONException e) {
        Logger.exception(TAG, e);
      }
      catch (Exception e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Same reply pattern as xhPackageId, with the proxy's value under gameId.
     */
    private void _handleXHGameId() {
      try {
        JSONObject object = new JSONObject();
        object.put("msg", "xhGameId");
        JSONObject args = new JSONObject();
        args.put("gameId", SDKProxy.getInstance().xhGameId(_mContext));
        object.put("args", args);
        String result = object.toString();
        Logger.debug(TAG, "xhGameId: " + result);
        callJs(result);
      }
      catch (JSONException e) {
        Logger.exception(TAG, e);
      }
      catch (Exception e) {
        Logger.exception(TAG, e);
      }
    }

    /**
     * Requires isBoxHide as a string. The outcome is reported as isBindEmail with a success flag,
     * and the data object from the SDK is not forwarded.
     */
    private void _handleIsBindEmail(JSONObject args) {
        try {
            String isBoxHide = args.getString("isBoxHide");
            // Only the exact string "1" means true; "0", "true" or any other text passes false.
            SDKProxy.getInstance().isBindEmail(this._mContext, isBoxHide.equals("1"), new SDKBindEmailListener() {
                @Override
                public void onBindCompleted(boolean isCompleted, JSONObject data) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("msg", "isBindEmail");
                        JSONObject args = new JSONObject();
                        args.put("success", isCompleted);
                        object.put("args", args);
                        callJs(object.toString());
                    } catch (JSONException e) {
                        Logger.exception(TAG, e);
                    }
                }
            });
        } catch (JSONException e) {
            Logger.exception(TAG, e);
        }
    }

    /**
     * Requires userId and roleId, and both outcomes report accountLogOffDone with success and the
     * SDK's message as reason. Parse errors go to the standard error stream, and then no log-off
     * request is made.
     */
    private void _handleAccountLogOff(JSONObject args) {
        try {
            String userId = args.getString("userId");
            String roleId = args.getString("roleId");
            // Reaches the activity through getInstance, which returns this same singleton.
            SDKProxy.getInstance().accountLogOff(
                    NativeCall.getInstance()._mContext, 
                    userId,
                    roleId,
                    new SDKAccountLogOffListener() {
                        @Override
                        public void onLogOffSuccess(String msg) {
                            super.onLogOffSuccess(msg);
                            try {
                                // Success and failure build the same reply and differ only in the
                                // success flag, so the script reads reason in both cases.
                                JSONObject object = new JSONObject();
                                object.put("msg", "accountLogOffDone");
                                JSONObject args = new JSONObject();
                                args.put("success", true);
                                args.put("reason", msg);
                                object.put("args", args);
                                String result = object.toString();
                                Logger.debug(TAG, "AccountLogOff result: " + result);
                                callJs(result);
                            }
                            catch (JSONException e) {
                                Logger.exception(TAG, e);
                            }
                        }

                        @Override
                        public void onLogOffFail(String msg) {
                            super.onLogOffFail(msg);
                            try {
                                JSONObject object = new JSONObject();
                                object.put("msg", "accountLogOffDone");
                                JSONObject args = new JSONObject();
                                args.put("success", false);
                                args.put("reason", msg);
                                object.put("args", args);
                                String result = object.toString();
                                Logger.debug(TAG, "AccountLogOff result: " + result);
                                callJs(result);
                            }
                            catch (JSONException e) {
                                Logger.exception(TAG, e);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
