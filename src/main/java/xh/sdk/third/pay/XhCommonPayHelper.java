/*
 * Singleton pay facade that forwards init, pay, score, platform lookup, new intents and history
 * queries to the inherited mCommonPay, and adds repeated polling for paid orders. reportRecord
 * schedules a job that asks the server for the user's paid orders. Each order is reported as a
 * purchase event, and the response's event list is handed to XhReportSpHelper. The job cancels
 * itself once enough responses have been handled. A new reportRecord call cancels any previous job
 * and restarts the count.
 */
package xh.sdk.third.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ThreadManager;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayedInfo;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhReportSpHelper;
import xh.sdk.tool.XhRetrofitHelper;

public class XhCommonPayHelper extends CommonPay {


    public static XhCommonPayHelper getInstance() {
        return InnerHolder.sInstance;
    }


    public void init(Activity activity) {
        XhLogger.invoke();
        mCommonPay.init(activity);
    }

    public void pay(Activity activity, XhOrderInfo payInfo) {
        mCommonPay.pay(activity, payInfo);
    }

    public void score(Activity activity) {
        mCommonPay.score(activity);
    }

    public String getPayPlatform() {
        return mCommonPay.getPayPlatform();
    }

    /**
     * Counts handled responses for the current polling job; reset by reportRecord and advanced
     * only inside the response callback.
     */
    private int mReportTimes = 0;
    /**
     * Handle of the current polling job, kept so a later reportRecord call or the stop check can
     * cancel it.
     */
    private ScheduledFuture<?> mScheduledFuture;


    public void reportRecord(final Context context, final int times, final String userId) {
        XhLogger.invoke();
        // Resetting the count and cancelling first makes an earlier polling job stop before the
        // new one is scheduled.
        mReportTimes = 0;
        cancelFuture();
        // The task goes to ThreadManager together with the values 2 and 60 in seconds; each run
        // enqueues one orderCallClient request for userId.
        mScheduledFuture = ThreadManager.getInstance().executeScheduledTask(
                () -> XhRetrofitHelper.getInstance().service().orderCallClient(userId)
                        .enqueue(new XhResponseBaseCallBack<XhPayedInfo2>() {
                            @Override
                            protected void processData(XhPayedInfo2 xhPayedInfo2) {
                                {
                                    // Each paid order in the response becomes one PURCHASE report.
                                    // Its map carries six entries: both trade numbers, goods id
                                    // and name, amount, and one fixed string value.
                                    for (XhPayedInfo xhPayedInfo : xhPayedInfo2.getOrderList()) {
                                        XhLogger.invoke();
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{})
                                                , xhPayedInfo.getGameTradeNo());
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{})
                                                , xhPayedInfo.getGoodsId());
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{})
                                                , xhPayedInfo.getGoodsName());
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{})
                                                , XhString.decrypt(new byte[]{},
                                                        new byte[]{}));
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{})
                                                , xhPayedInfo.getAmount());
                                        map.put(XhString.decrypt(new byte[]{},
                                                new byte[]{}),
                                                xhPayedInfo.getTradeNo());
                                        ReportHelper.getInstance().report(context, ReportHelper.EventName.PURCHASE, map);
                                    }
                                }
                                {
                                    // The response's event list is passed on after all purchases
                                    // are reported, once per handled response.
                                    XhReportSpHelper.getInstance().startReport(context, userId, xhPayedInfo2.getEventList());
                                }

                                // Post-increment compares the old count. With times 1, the first
                                // response sees 0 and continues, and the second sees 1 and
                                // cancels, so times + 1 responses are handled. Only responses that
                                // reach processData advance the count.
                                if (mReportTimes++ >= times) {
                                    cancelFuture();
                                    mScheduledFuture = null;
                                }

                            }
                        }
                ), 2, 60, TimeUnit.SECONDS
        );

    }

    private void cancelFuture() {
        if (mScheduledFuture != null) {
            // Passing true lets a run that is already in progress be interrupted.
            mScheduledFuture.cancel(true);
        }
    }


    public void onNewIntent(Intent intent) {
        mCommonPay.onNewIntent(intent);
    }

    public void queryHistory(Activity activity) {
        mCommonPay.queryHistory(activity);
    }

    private static class InnerHolder {
        private static final XhCommonPayHelper sInstance = new XhCommonPayHelper();
    }

    private XhCommonPayHelper() {
    }

}
