/*
 * Callback contract whose three methods all have default bodies that only trace the call through
 * XhLogger.invoke, so implementers override just the ones they need.
 */
package xh.sdk.common.base;

public interface ICallBack {
    default void result(boolean isSuccess, String msg) {
        XhLogger.invoke();
    }

    default void result(boolean isSuccess) {
        XhLogger.invoke();
    }

    default void onSuccess(String msg) {
        XhLogger.invoke();
    }
}
