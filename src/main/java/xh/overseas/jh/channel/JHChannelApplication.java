/*
 * Application subclass whose onCreate only calls through to XHApplication's onCreate.
 */
package xh.overseas.jh.channel;

import xh.overseas.sdk.XHApplication;

/**
 * 如果渠道初始化相关操作需要放到此类完成
 */
public class JHChannelApplication extends XHApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
