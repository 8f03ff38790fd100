/*
 * Sends a third-party login (provider type, open id and access token) to the SDK server; on
 * success it first reports an sdk_login event carrying the same parameters and the response, then
 * passes the response to the caller, while errors go straight to the caller's callback.
 */
package xh.overseas.sdk.http;

import java.util.HashMap;

import xh.overseas.base.callback.XHHttpCallback;
import xh.overseas.base.constants.XHConstant;
import xh.overseas.base.http.XHHttpClient;
import xh.overseas.report.AliReport;

public class XHLoginModel {
    public void otherLogin(int snsType, final String openId, final String accessToken, final XHHttpCallback callback) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("sns_type", snsType);
        params.put("openid", openId);
        params.put("access_token", accessToken);
        XHHttpClient.post(XHConstant.URL_HOST + XHConstant.URL_OTHER_LOGIN, params, new XHHttpCallback() {
            @Override
            public void success(String response) {
                // The same params map that was posted is reused here, which is why it is final;
                // the report runs before the caller's success handler.
                AliReport.getInstance().eventReport("sdk_login", params,response);
                callback.success(response);
            }

            @Override
            public void error(String response) {
                callback.error(response);
            }
        });
    }
}
