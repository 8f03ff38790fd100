package com.calralix.game.sdkcommon;

/**
 * 上报用户信息监听: the platform's user arrives through LoginCallback.onLogin.
 */
public class SDKReportUserInfoListener extends LoginCallback {
}
