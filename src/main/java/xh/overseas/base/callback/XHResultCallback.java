/*
 * Receives the outcomes of init, exit, login, pay and logout. Each operation has a success method
 * and a failure method that takes an int code and a message, and login success carries an
 * XHLoginInfo.
 */
package xh.overseas.base.callback;

import xh.overseas.base.bean.XHLoginInfo;

public interface XHResultCallback {
    void initSuccess();

    void initFail(int code, String message);

    void exitSuccess();

    void exitFail(int code, String message);

    void loginSuccess(XHLoginInfo loginInfo);

    void loginFail(int code, String message);

    void paySuccess();

    void payFail(int code, String message);

    void logoutSuccess();

    void logoutFail(int code, String message);

}
