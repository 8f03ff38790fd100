package xh.sdk.third.pay;

/**
 * 支付渠道: the store billing the SDK pays through (Google Play)
 */
public class CommonPay {

    protected final ICommonPay mCommonPay = new XhGooglePay();
}
