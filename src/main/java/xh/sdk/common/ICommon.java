package xh.sdk.common;

import android.app.Activity;

import org.json.JSONObject;

import xh.sdk.common.base.ICallBack;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhConstants;

public interface ICommon {
    /**
     * 游戏中事件进行统计上传时进行调用
     */
    @Deprecated
    default void onGameEvent(int eventId) {
        XhLogger.invoke();
    }


    /**
     * 用户进行充值时调用弹出充值界面的接口
     */
    default void openRecharge(Activity activity) {
        XhLogger.invoke();
    }

    /**
     * 某些游戏平台需要获取到额外的数据，则通过该接口获取
     */
    default JSONObject getExtendData() {
        XhLogger.invoke();
        return new JSONObject();
    }

    /**
     * @param activity 上下文对象
     * @param eventKey 需要上报的key
     */
    default void eventTrack(Activity activity, String eventKey) {
        XhLogger.invoke();
    }

    /**
     * 用户某个动作完成后的货币回调
     *
     * @param currencyNumber 回调货币数量
     * @param orderType      用户回调订单的类型
     */
    default void getUserGameCurrency(int currencyNumber, int orderType) {
        XhLogger.invoke();
    }

    /**
     * 分享使用的接口
     *
     * @param activity   上下文
     * @param url        跳转到的链接
     * @param imgUrl     图片的链接
     * @param myShareSns 需要使用的分享的平台
     */
    default void share(Activity activity, String url, String imgUrl, XhConstants.SnsType myShareSns) {
        XhLogger.invoke();
        XhCommon.getInstance().share(activity, url, myShareSns);
    }

    /**
     * 直接跳转外部浏览器
     */
    default void openBrowser(Activity activity, String url, int type) {
        XhLogger.invoke();
    }

    /**
     * 打开客服界面
     */
    default void openCustomerService(Activity activity) {
        XhLogger.invoke();
    }


    /**
     * 获取客户购买的类型
     */
    default String getVipStatus() {
        return "0";
    }

    /**
     * 对客户进行续费提醒的弹窗
     */
    default void showVipGuideDial() {
        XhLogger.invoke();
    }

    /**
     * 对客户进行续费提醒的弹窗
     */
    default void showVipGuideDial(Activity activity, ICallBack callBack) {
        XhLogger.invoke();
    }

    /**
     * 当用户未进行支付时，进行对付费后效果的提醒
     */
    default void showZfGuide(ICallBack callBack) {
        XhLogger.invoke();
    }


    /**
     * 按照手机本地系统语言进行翻译
     *
     * @param origin 翻译的文本
     */
    default void getTranslationString(String origin, ICallBack callBack) {
        XhLogger.invoke();
    }

    /**
     * 翻译指定语言
     *
     * @param origin   翻译的文本
     * @param callBack 翻译回调接口
     * @param language 指定的语种
     */
    default void getTranslationString(String origin, ICallBack callBack, String language) {
        XhLogger.invoke();
    }
}
