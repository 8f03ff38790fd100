/*
 * Funnel events are written only to the SDK debug log, through a lazily created singleton. The
 * one-argument eventReport forwards to the two-argument form with null params, and that form logs
 * the event's enum name.
 */
package xh.sdk.base.report;

import java.util.Map;

import xh.sdk.common.base.XhLogger;

/**
 * SDK/UI 漏斗事件: no log-service SDK or endpoint for them is in this tree, so they go to the SDK log only.
 */
public class AliReportHelper {

    public static AliReportHelper getInstance() {
        return InnerHolder.INSTANCE;
    }

    public void eventReport(AliEventName eventName) {
        eventReport(eventName, null);
    }

    /**
     * A null map adds nothing to the log line. Otherwise a space and the map's toString follow the
     * name, e.g. UI_REG with {k=v} logs "UI_REG {k=v}".
     */
    public void eventReport(AliEventName eventName, Map<String, String> params) {
        XhLogger.d(eventName + (params == null ? "" : " " + params));
    }

    public enum AliEventName {
        SDK_INIT, SDK_ACT, SDK_LOGIN, SDK_LOGOUT, SDK_REG, SDK_CREATE_ROLE, SDK_START_PAY, SDK_PAY, SDK_PAY_GOOGLE, SDK_BUDAN,
        UI_LOGIN_SUBMIT, UI_LOGIN_GUEST, UI_LOGIN_OTHER, UI_LOGOUT, UI_REG, UI_REG_CODE, UI_REG_SUBMIT,
        UI_PASSWORD_FORGET, UI_PASSWORD_FORGET_CODE, UI_PASSWORD_FORGET_SUBMIT, UI_PASSWORD_MOD,
        UI_BIND_EMAIL, UI_BIND_EMAIL_CODE, UI_BIND_EMAIL_SUBMIT, UI_BIND_OTHER, UI_USER_CENTER,
        UI_ACCOUNT_CANCEL, UI_ACCOUNT_CANCEL_SUBMIT, UI_WHATS_CODE
    }

    /**
     * Holder idiom: INSTANCE is built once, on the first getInstance call, and JVM class loading
     * makes that creation thread-safe.
     */
    private static class InnerHolder {
        private static final AliReportHelper INSTANCE = new AliReportHelper();
    }

    private AliReportHelper() {
    }
}
