/*
 * Shows the dialog displayed while a login is in progress, naming the account being signed in and
 * offering a way to log out instead. The constructor chooses the displayed account in order: the
 * cached auto-login email, then the passed loginName, then the last-login tip kept by SpHelper,
 * and otherwise a translated placeholder text. The logout button clears the cached login state,
 * opens XhLoginDialog and dismisses this dialog.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.SpHelper;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhDataCacheHelper;

public class XhLoginLoadingDialog extends XhBaseDialog {

  public XhLoginLoadingDialog(Activity activity, String loginName) {
    super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
    String currentGmAccount =
        XhDataCacheHelper.getInstance().getXhLoginInfo().getEmail();
    // Read before upLastLoginTip overwrites it below; when loginName is empty, this saved value is
    // written back, so an empty name does not wipe the tip.
    String lastLoginAccount = SpHelper.getInstance().getLastLoginTip();
    // 这里更新选中账号
    SpHelper.getInstance().upLastLoginTip(loginName);
    // 优先使用自动登录的account
    if (!TextUtils.isEmpty(currentGmAccount)) {
      // Only the displayed name changes here; the tip stored above still holds the caller's
      // loginName.
      loginName = currentGmAccount;
    }
    if (!TextUtils.isEmpty(loginName)) {
      // 显示当前账号
      setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
          loginName);
    } else if (!TextUtils.isEmpty(lastLoginAccount)) {
      // 显示上次登录的账号
      SpHelper.getInstance().upLastLoginTip(lastLoginAccount);
      setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
          lastLoginAccount);
    } else {
      // 设备没有账号登录过
      translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
          XhString.decrypt(new byte[]{}, new byte[]{}));
    }
    translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}),
        XhString.decrypt(new byte[]{}, new byte[]{}));
    TextView logOutBtn = translateTextFromIdName(
        XhString.decrypt(new byte[]{}, new byte[]{}),
        XhString.decrypt(new byte[]{}, new byte[]{}));
    // Turning off auto-login and nulling the cached login info makes the next login start from the
    // login panel instead of reusing this account.
    logOutBtn.setOnClickListener(
        view -> {
          // 登出
          XhDataCacheHelper.getInstance().setAutoLogin(false);
          XhDataCacheHelper.getInstance().setXhLoginInfo(null);
          // 弹出登录面板
          new XhLoginDialog(activity);
          dismiss();
        });
  }
}
