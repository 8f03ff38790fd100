package xh.sdk.common.base.even;

/**
 * SDK事件接收类
 */
public class SDKEventReceiver extends BaseReceiver {
}
