/*
 * Runs a dialog that logs in, or binds the current account, with the WHATS SNS type through a
 * phone verification code. The country list arrives as JSON through setCounter, which also fills
 * the dial-code field. The field and a second view open a country picker that can change that
 * code. The send-code button is throttled and starts a countdown once the server accepts the
 * request. The login button checks the inputs and calls bindSns or loginSns depending on the
 * constructor flag. Dismissing the dialog cancels the countdown.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import xh.sdk.base.bean.XhResponseBaseCallBack;
import xh.sdk.base.report.AliReportHelper;
import xh.sdk.base.tool.CommonUtils;
import xh.sdk.base.tool.LanguageHelper;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.third.XhWhatsHelper;
import xh.sdk.tool.XhDataCacheHelper;
import xh.sdk.tool.XhRetrofitHelper;

/**
 * Whats登录对话框
 */
public class XhWhatsLoginDialog extends XhTermBaseDialog {

	/**
	 * Dial-code field, filled by setCounter and by the picker's selection; its text is sent with
	 * every request.
	 */
	private EditText mCountryCodeEt;
	/**
	 * Stays null until setCounter parses the list; showCountryDialog checks for null or empty
	 * before opening the picker.
	 */
	private List<Country> mCountryList;
	private Country mCountry;
	/**
	 * Holds the only running countdown; it is replaced on restart and cancelled on dismiss.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Time of the last accepted send-code tap; it starts at zero, so the first tap always passes
	 * the throttle.
	 */
	private long mLastDownTime;

	/**
	 * 构造函数
	 *
	 * @param activity  activity
	 * @param isSnsBind 类型，true为绑定，false为登录
	 */
	public XhWhatsLoginDialog(Activity activity, boolean isSnsBind) {
		super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));
		// When binding, the title is a translated string alone; when logging in, the SNS
		// description and a space come before it.
		String title = isSnsBind ? LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}))
				:
				XhConstants.SnsType.WHATS.getDesc() + " " + LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
		setTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), title);


		EditText mWhatsAccountEt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
		EditText mVerifyCodeEt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
		Button mVerifyCodeBtn = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
		Button mLogin = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

		// 关闭：未登录时重新打开登录对话框
		findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> {
			// Closing with no cached login info reopens the main login dialog so the user still
			// has a way to log in; the dialog is dismissed in both cases.
			if (XhDataCacheHelper.getInstance().getXhLoginInfo() == null) {
				new XhLoginDialog(activity);
			}
			dismiss();
		});
		mCountryCodeEt = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
		// Gaining focus opens the picker instead of letting the user type a code.
		mCountryCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				showCountryDialog(activity, mCountryCodeEt);
			}
		});
		findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}))
				.setOnClickListener(v -> showCountryDialog(activity, mCountryCodeEt));

		//发送验证码
		mVerifyCodeBtn.setOnClickListener(v -> {
			long currentTime = System.currentTimeMillis();
			// A tap within 2000 ms of the last accepted one is logged and ignored; for example,
			// last 10000 and now 11500 gives 1500, so it is dropped. Ignored taps do not move the
			// window, but a tap later rejected for an empty account does.
			if (currentTime - mLastDownTime < 2000L) {
				XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
				return;
			}
			mLastDownTime = currentTime;
			String account = mWhatsAccountEt.getText().toString();
			String countryCode = mCountryCodeEt.getText().toString();
			//判断账号判断合法性
			if (TextUtils.isEmpty(account)) {
				toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
				return;
			}

			// Binding and login send different version values.
			String version = XhString.decrypt(new byte[]{}, new byte[]{});
			if (isSnsBind) {
				version = XhString.decrypt(new byte[]{}, new byte[]{});
			}

			XhRetrofitHelper.getInstance().service().phoneCode("", countryCode, account, version, XhConstants.SnsType.WHATS.getTypeCode())
					.enqueue(new XhResponseBaseCallBack<Void>() {
						@Override
						protected void processData(Void data) {
							//设定一分钟倒计时
							startCountDownTask(mVerifyCodeBtn);
							AliReportHelper.getInstance().eventReport(AliReportHelper.AliEventName.UI_WHATS_CODE);
						}
					});
		});

		//登录、绑定
		mLogin.setOnClickListener(v -> {
			String version = XhString.decrypt(new byte[]{}, new byte[]{});
			if (isSnsBind) {
				version = XhString.decrypt(new byte[]{}, new byte[]{});
			}
			String account = mWhatsAccountEt.getText().toString();
			String verifyCode = mVerifyCodeEt.getText().toString();
			String countryCode = mCountryCodeEt.getText().toString();

			//判断账号判断合法性
			if (TextUtils.isEmpty(account)) {
				toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
				return;
			}
			// The account is checked before the code, and the first failure shows a toast and
			// stops.
			if (TextUtils.isEmpty(verifyCode)) {
				toastFormKey(XhString.decrypt(new byte[]{}, new byte[]{}));
				return;
			}
			if (isSnsBind) {
				// Binding relies on a cached login, since the user id and token come from it.
				XhUserInfo xhUserInfo = XhDataCacheHelper.getInstance().getXhLoginInfo().getUserInfo();
				XhRetrofitHelper.getInstance().service()
						.bindSns(version, XhConstants.SnsType.WHATS.getTypeCode(), xhUserInfo.getUserId(), xhUserInfo.getToken(), account, verifyCode, countryCode)
						.enqueue(new XhResponseBaseCallBack<Void>() {
							@Override
							protected void processData(Void data) {
								XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
								ToastUtil.showResStr(XhString.decrypt(new byte[]{}, new byte[]{}));
								// Adds the WHATS type to the cached SNS list so the session shows
								// it as bound without reloading.
								XhDataCacheHelper.getInstance().getXhLoginInfo().getSnsList().add(XhConstants.SnsType.WHATS.getTypeCode());
								XhWhatsLoginDialog.this.dismiss();
							}
						});
			} else {
				XhRetrofitHelper.getInstance().service()
						.loginSns(version, XhConstants.SnsType.WHATS.getTypeCode(), account, verifyCode, countryCode)
						.enqueue(new XhResponseBaseCallBack<XhLoginInfo>() {
							@Override
							protected void processData(XhLoginInfo data) {
								XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
								// The response, tagged with the SNS description, is handed to the
								// cache helper before the dialog closes.
								XhDataCacheHelper.getInstance().processLoginResponse(activity, data, XhConstants.SnsType.WHATS.getDesc());
								XhWhatsLoginDialog.this.dismiss();
							}
						});
			}
		});
	}

	/**
	 * 设定国家区号List
	 *
	 * @param json 国家数据
	 */
	public void setCounter(String json) {
		// Any exception while parsing, reading keys or choosing the default country clears the
		// helper's cache instead.
		try {
			JsonObject jsonObject = CommonUtils.sGson.fromJson(json, JsonObject.class);
			JsonArray jsonArray = jsonObject.getAsJsonArray(XhString.decrypt(new byte[]{}, new byte[]{}));
			String countryCode = jsonObject.get(XhString.decrypt(new byte[]{}, new byte[]{})).getAsString();
			Type listType = new TypeToken<List<Country>>() {
			}.getType();
			mCountryList = CommonUtils.sGson.fromJson(jsonArray, listType);
			mCountry = getDefaultCountry(mCountryList, countryCode);
			mCountryCodeEt.setText(mCountry.getDialCode());
		} catch (Exception e) {
			XhWhatsHelper.getInstance().clearCache(mActivity);
		}
	}

	/**
	 * 获得默认国家
	 *
	 * @param countryList 列表
	 * @param countryCode 国家码
	 * @return 默认国家
	 */
	private Country getDefaultCountry(List<Country> countryList, String countryCode) {
		for (Country country : countryList) {
			// Returns the first country whose dial code equals the given code.
			if (country.getDialCode().equals(countryCode)) {
				return country;
			}
		}
		// Falls back to the first entry; an empty list throws here, and setCounter catches it.
		return countryList.get(0);
	}

	/**
	 * 显示国家选择对话框
	 */
	private void showCountryDialog(Activity activity, EditText countryCodeEt) {
		XhLogger.invoke();
		// With no list, the helper's cache is cleared and it is re-initialised, and no picker
		// opens, so the user must trigger it again later.
		if (mCountryList == null || mCountryList.isEmpty()) {
			XhLogger.e(XhString.decrypt(new byte[]{}, new byte[]{}));
			XhWhatsHelper.getInstance().clearCache(activity);
			XhWhatsHelper.getInstance().init(activity);
			return;
		}
		XhCountryPickerDialog xhDialog = new XhCountryPickerDialog(activity, mCountryList);
		xhDialog.show();
		// The selection is read when the picker closes; a null selection keeps the previous
		// country and text.
		xhDialog.setOnDismissListener(dialog -> {
			Country selectCountry = xhDialog.getCountry();
			if (selectCountry != null) {
				mCountry = selectCountry;
				countryCodeEt.setText(mCountry.getDialCode());
				// Puts the cursor after the new code.
				countryCodeEt.setSelection(mCountry.getDialCode().length());
			}
		});
	}

	/**
	 * 开始倒计时任务
	 */
	protected void startCountDownTask(TextView textView) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// 60300 ms at 1000 ms steps makes the first tick show 60300 / 1000 = 60, so the label
		// counts from 60 rather than 59.
		countDownTimer = new CountDownTimer(60300, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button stays disabled during every tick, so no new code can be requested.
				textView.setEnabled(false);
				textView.setText(String.format(XhString.decrypt(new byte[]{}, new byte[]{}), millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				textView.setEnabled(true);
				String content = LanguageHelper.getInstance().getString(XhString.decrypt(new byte[]{}, new byte[]{}));
				textView.setText(content);
			}
		}.start();
	}

	/**
	 * 取消倒计时任务
	 */
	protected void cancelCountDownTask() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			// Calling onFinish by hand after cancel re-enables the button and restores its label,
			// which cancel alone would not do.
			countDownTimer.onFinish();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The timer is stopped after closing, so it no longer updates the button of a dismissed
		// dialog; the close button also passes through here.
		cancelCountDownTask();
	}
}
