/*
 * Builds the account deletion confirmation dialog. The constructor loads the layout through the
 * base dialog, fills in translated labels, and wires a submit button and a cancel button. Submit
 * compares the typed text with a localized confirmation phrase. Only on an exact match does it
 * send a cancelAccount request with the cached user id and token. When the request's callback
 * reaches processData, a logout-success event is published to SDK subscribers and the dialog
 * closes.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventPublisher;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * 删除账号
 */
public class XhDeleteAccountDialog extends XhBaseDialog {

    public XhDeleteAccountDialog(Activity context) {
        super(context, XhString.decrypt(new byte[] {},new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        // The tip text is two localized strings joined end to end, looked up through
        // LanguageHelper and set by code instead of through a single translated id.
        String title = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {},new byte[] {}))+LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {},new byte[] {}));
        TextView tipsTxt = findViewByIdName(XhString.decrypt(new byte[] {},new byte[] {}));
        tipsTxt.setText(title);
        EditText contentEt = translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {}));
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {})).setOnClickListener(v -> {
            // String.equals is exact and case-sensitive, so any difference, including extra
            // spaces, shows a toast and returns without sending a request.
            if (!contentEt.getText().toString().equals(LanguageHelper.getInstance().getString(XhString.decrypt(new byte[] {},new byte[] {})))) {
                toastFormKey(XhString.decrypt(new byte[] {},new byte[] {}));
                return;
            }
            XhLoginInfo info = XhDataCacheHelper.getInstance().getXhLoginInfo();
            // The request is enqueued asynchronously, so the click handler returns at once and the
            // dialog stays open until processData runs.
            XhRetrofitHelper.getInstance().service().cancelAccount(info.getUserId(), info.getToken())
                    .enqueue(new XhResponseBaseCallBack<Void>() {
                        @Override
                        protected void processData(Void data) {
                            SDKEventPublisher.getInstance().publish(SDKEventKey.ON_LOGOUT_SUCCESS);
                            XhDeleteAccountDialog.this.dismiss();
                        }
                    });
            // The report runs right after enqueueing, so it records every matching submit whether
            // or not the request later succeeds.
            AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_ACCOUNT_CANCEL_SUBMIT);
        });
        // Cancel only dismisses, with no request and no event.
        translateTextFromIdName(XhString.decrypt(new byte[] {},new byte[] {}), XhString.decrypt(new byte[] {},new byte[] {})).setOnClickListener(v -> {
            dismiss();
        });

    }
}
