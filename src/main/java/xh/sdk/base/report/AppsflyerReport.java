/*
 * Sets up the AppsFlyer SDK and logs events to it. init reads the dev key from DevicesCacheHelper,
 * configures and starts the SDK, and returns early when the key is empty. report copies the
 * caller's parameters, adds device, span and game ids, and prefixes the event name. For one
 * prefixed event name it renames seven keys and adds two fixed entries before calling logEvent.
 * The result of logEvent is only logged.
 */
package xh.sdk.base.report;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.XhString;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.common.base.XhLogger;

class AppsflyerReport {

    public void init(Context application) {
        String devKey = DevicesCacheHelper.getInstance().appsflyerDevKey;
        if (TextUtils.isEmpty(devKey)) {
            XhLogger.e(XhString.decrypt("", ""));
            return;
        }
        AppsFlyerLib.getInstance().setDebugLog(XhLogger.isDebug());
        // No conversion listener is passed, so this class receives no attribution data.
        AppsFlyerLib.getInstance().init(devKey, null, application);
        AppsFlyerLib.getInstance().enableTCFDataCollection(true);
        start(application);
    }

    public void setUserId(String userId) {

        // Repeats init's dev-key check, so the user id is set only when AppsFlyer can have been
        // set up.
        if (!TextUtils.isEmpty(DevicesCacheHelper.getInstance().appsflyerDevKey)) {
            AppsFlyerLib.getInstance().setCustomerUserId(userId);
        }
    }


    private void start(final Context context) {
        AppsFlyerLib.getInstance().start(context);
    }

    /**
     * Moves a value to a new key. If fromKey is absent, okKey still receives null, and any
     * existing value under okKey is overwritten.
     */
    private void translateMapKey(Map<String, Object> map, String okKey, String fromKey) {
        map.put(okKey, map.get(fromKey));
        map.remove(fromKey);
    }

    public void report(Context act, String eventName, Map<String, Object> paramsMap) {

        XhLogger.invoke();

        // Copying leaves the caller's map unchanged. paramsMap must not be null, because HashMap's
        // copy constructor throws on null.
        Map<String, Object> params = new HashMap<>(paramsMap);

        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().androidId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().spanId);
        params.put(XhString.decrypt("", ""), DevicesCacheHelper.getInstance().gameId);
        // The event key is a fixed prefix plus the SDK's event name. The comparison below matches
        // a single prefixed name.
        String eventKey = XhString.decrypt("", "") + eventName;

        if (XhString.decrypt("", "").equals(eventKey)) {
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));
            translateMapKey(params, XhString.decrypt("", ""), XhString.decrypt("", ""));

            // The two fixed entries are added after the renames, so they replace any renamed value
            // under the same key.
            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
            params.put(XhString.decrypt("", ""), XhString.decrypt("", ""));
        }

        // The listener only logs the outcome. Neither success nor failure is reported back to the
        // caller.
        AppsFlyerLib.getInstance().logEvent(act, eventKey, params, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                XhLogger.d( XhString.decrypt("", ""));
            }

            @Override
            public void onError(int code, String message) {
                XhLogger.d( XhString.decrypt("", "") + code + XhString.decrypt("", "") + message);
            }
        });
    }


}
