package xh.overseas.jh.callback;

import xh.overseas.jh.base.bean.JHLoginInfo;

/**
 * Game-facing results. Each operation reports either its success method or its fail method with a
 * code and a message.
 */
public interface JHResultCallback {
    /**
     * SDK初始化成功时的回调
     */
    void initSuccess();

    /**
     * SDK初始化失败时的回调
     * @param code 返回码
     * @param msg 返回消息
     */
    void initFail(int code, String msg);

    /**
     * SDK登录成功时的回调
     * @param loginInfo 包含用户登录的各项信息,具体数据参见 {@link JHLoginInfo}
     */
    void loginSuccess(JHLoginInfo loginInfo);

    /**
     * SDK登录失败时的回调
     * @param code 返回码
     * @param msg 返回消息
     */
    void loginFail(int code, String msg);

    /**
     * SDK注销回调
     */
    void logoutSuccess();

    /**
     * Logout failure with the same code and message pair as the other failures.
     */
    void logoutFail(int code, String msg);

    /**
     * SDK支付成功时的回调
     */
    void paySuccess();

    /**
     * SDK支付失败时的回调
     * @param code 返回码
     * @param msg 返回消息
     */
    void payFail(int code, String msg);

    /**
     * Exit results, which follow an exitApp request.
     */
    void exitSuccess();

    void exitFail(int code, String msg);

}
