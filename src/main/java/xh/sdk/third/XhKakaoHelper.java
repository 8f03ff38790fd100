/*
 * A singleton that initializes the Kakao SDK with a key read from a string resource and shares a
 * custom Kakao template. It fills the template arguments from cached device, login and role data.
 * share creates the SDK setup through init if needed. If KakaoTalk sharing is available, it starts
 * the intent that ShareClient returns. Otherwise it builds a web sharer URL and opens it in a
 * browser tab. The outcome is published as USER_SHARE_SUCCESS_FOR_TYPE or USER_SHARE_FAIL_FOR_TYPE
 * with the KAKAO type.
 */
package xh.sdk.third;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.util.KakaoCustomTabsClient;
import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.WebSharerClient;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhKakaoHelper {

    /**
     * Becomes true only after KakaoSdk.init has been called. share relies on it through isInit.
     */
    private boolean isReady;
    private static SDKEventReceiver sSdkEventReceiver;

    private XhKakaoHelper() {
    }

    public static XhKakaoHelper getInstance() {
        return InnerHolder.sInstance;
    }

    /**
     * The JVM creates the instance once, when getInstance first touches this holder.
     */
    private static class InnerHolder {
        private static final XhKakaoHelper sInstance = new XhKakaoHelper();
    }

    public void init(Context context) {
        XhLogger.invoke();
        // When the lookup returns 0, KakaoSdk.init is skipped and isReady stays false, so the next
        // share tries again.
        int stringId = ResourcesUtil.getStringId(context, XhString.decrypt(new byte[]{}, new byte[]{}));
        if (stringId == 0) {
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            return;
        }
        KakaoSdk.init(context, ResourcesUtil.getStringByName(XhString.decrypt(new byte[]{}, new byte[]{})));
        isReady = true;
    }

    /**
     * @param activity   activity
     * @param templateId 模板id
     */
    public void share(Activity activity, long templateId) {
        XhLogger.invoke();
        if (isInit(activity)) {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + templateId);
            // Template arguments. The three device fields are always added. The user id is added
            // only when a login is cached, and the server and role ids only when role info is
            // cached.
            Map<String, String> map = new HashMap<>();
            XhRoleInfo roleInfo = XhDataCacheHelper.getInstance().getXhRoleInfo();
            XhLoginInfo xhLoginInfo = XhDataCacheHelper.getInstance().getXhLoginInfo();
            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().gameId);
            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().oaId);
            map.put(XhString.decrypt(new byte[]{}, new byte[]{}), DevicesCacheHelper.getInstance().androidId);
            if (xhLoginInfo != null) {
                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), xhLoginInfo.getUserId());
            }
            if (roleInfo != null) {
                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), roleInfo.getServerId());
                map.put(XhString.decrypt(new byte[]{}, new byte[]{}), roleInfo.getRoleId());
            }

            // 카카오톡으로 카카오링크 공유 가능
            if (ShareClient.getInstance().isKakaoTalkSharingAvailable(activity)) {
                // 카카오톡으로 카카오톡 공유 가능
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
                // The callback handles three cases. An error publishes the fail event, and a
                // result starts its intent and publishes success. If both are null, no event is
                // sent. It returns Unit.INSTANCE because the callback is a Kotlin function type.
                ShareClient.getInstance().shareCustom(activity, templateId, null,
                        map, (sharingResult, error) -> {
                            if (error != null) {
                                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + error.getMessage());
                                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, XhConstants.SnsType.KAKAO);
                            } else if (sharingResult != null) {
                                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + sharingResult.getIntent());
                                // Success is published once the KakaoTalk intent is started, not
                                // once a message is actually sent.
                                activity.startActivity(sharingResult.getIntent());
                                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + sharingResult.getWarningMsg());
                                logD(XhString.decrypt(new byte[]{}, new byte[]{}) + sharingResult.getArgumentMsg());
                                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE, XhConstants.SnsType.KAKAO);
                            }
                            return Unit.INSTANCE;
                        });
            } else {
                // 카카오톡 미설치: 웹 공유 사용 권장
                Uri sharerUrl = WebSharerClient.getInstance().makeCustomUrl(templateId, map);
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + sharerUrl);
                try {
                    // If opening in the default custom tab throws UnsupportedOperationException,
                    // open is tried next. If no activity can handle the URL, that is only logged.
                    KakaoCustomTabsClient.INSTANCE.openWithDefault(activity, sharerUrl);
                } catch (UnsupportedOperationException e) {
                    logD(XhString.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                    try {
                        KakaoCustomTabsClient.INSTANCE.open(activity, sharerUrl);
                    } catch (ActivityNotFoundException e2) {
                        logD(XhString.decrypt(new byte[]{}, new byte[]{}) + e2.getMessage());
                    }
                }
                SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE, XhConstants.SnsType.KAKAO);
            }
        } else {
            // Reached when init could not run because the resource is missing, so a fail event is
            // published and nothing is shared.
            logD(XhString.decrypt(new byte[]{}, new byte[]{}));
            SDKEventPublisher.getInstance().publish(SDKEventKey.USER_SHARE_FAIL_FOR_TYPE, XhConstants.SnsType.KAKAO);
        }
    }

    /**
     * Adds the same string from XhString.decrypt in front of every message, so this helper's debug
     * lines share one prefix.
     */
    private void logD(String msg) {
        XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + msg);
    }

    /**
     * Public, so callers can check readiness or start setup early. It passes the activity to init
     * as its Context.
     */
    public boolean isInit(Activity activity) {
        if (!isReady) {
            init(activity);
        }
        return isReady;
    }
}
