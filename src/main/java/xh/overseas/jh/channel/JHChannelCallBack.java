/*
 * Listener that the game registers with JHChannelSdk to receive init, login, pay, exit and logout
 * results, each as success or as failure with a code and message.
 */
package xh.overseas.jh.channel;

import xh.overseas.jh.base.bean.JHLoginInfo;

public interface JHChannelCallBack {
    void initSuccess();
    void initFail(int code,String msg);
    void loginSuccess(JHLoginInfo data);
    void loginFail(int code,String msg);
    void paySuccess();
    void payFail(int code,String msg);
    void exitSuccess();
    void exitFail(int code,String msg);
    void logoutSuccess();
    void logoutFail(int code,String msg);
}
