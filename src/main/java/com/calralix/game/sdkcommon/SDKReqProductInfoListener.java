/*
 * Empty product info callbacks; SDKImplBase.requestProductInfo always answers with
 * onGetProductInfoFail.
 */
package com.calralix.game.sdkcommon;

import org.json.JSONObject;

/**
 * 商品信息监听
 */
public class SDKReqProductInfoListener {
    public SDKReqProductInfoListener() {
    }
    public void onGetProductInfoSuccess(JSONObject productInfo) {
    }
    public void onGetProductInfoFail() {
    }
}
