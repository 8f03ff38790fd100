/*
 * Connects the game's common SDK interface to the XhCommon platform SDK and to Google's User
 * Messaging Platform consent flow. init builds an SDKEventReceiver whose handlers turn XhCommon
 * events (login, logout, exit, score, share, email binding) into calls on listener fields. Those
 * fields are stored earlier by login, showExitDialog, openPlatformComment, shareByParam and
 * isBindEmail, so a listener must be stored before its event arrives or the result is only logged.
 * Calls that open XhCommon screens are posted to the activity's UI thread, while pay, exit,
 * submitRole and reportLogEvent run on the calling thread. onCreate starts the consent request,
 * and a one-shot AtomicBoolean lets the ads start-up step pass its guard only once.
 */
package com.calralix.sdks.dmoversea;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.calralix.game.sdkcommon.ISDKImpl;
import com.calralix.game.sdkcommon.SDKAccountLogOffListener;
import com.calralix.game.sdkcommon.SDKBindEmailListener;
import com.calralix.game.sdkcommon.SDKCommentListener;
import com.calralix.game.sdkcommon.SDKExitListener;
import com.calralix.game.sdkcommon.SDKImplBase;
import com.calralix.game.sdkcommon.SDKInitListener;
import com.calralix.game.sdkcommon.SDKLoginListener;
import com.calralix.game.sdkcommon.SDKPayListener;
import com.calralix.game.sdkcommon.SDKShareListener;
import com.calralix.game.sdkcommon.SDKUser;
import com.calralix.game.sdkcommon.SDKVerifyFatigueListener;
import com.calralix.sdks.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import xh.sdk.common.XhCommon;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants;

public class SDKImpl extends SDKImplBase implements ISDKImpl {

	private String TAG = "DMOverseaSDKImpl";
	/**
	 * Kept from the first login call only; later calls with another listener do not replace it.
	 * onLoginSuccess reports to it.
	 */
	private SDKLoginListener mLoginListener = null;
	/**
	 * Set only by the first pay call that finds it null.
	 */
	private SDKPayListener mPayListener = null;
	/**
	 * Set only by the first showExitDialog call that finds it null; the ON_EXIT_SUCCESS handler
	 * reports to it.
	 */
	private SDKExitListener mExitListener = null;

	/**
	 * Assigned before requestConsentInfoUpdate is issued, so the form callback that reads it sees
	 * the current object.
	 */
	private ConsentInformation consentInformation;
	
	/**
	 * Holds the XhUserInfo from the latest ON_LOGIN_SUCCESS event.
	 */
	private XhUserInfo mLoginInfo = null;
	/**
	 * Holds the receiver built in init, whose handlers read the listener fields of this instance.
	 */
	private SDKEventReceiver mSdkEventReceiver = null;
	/**
	 * Product id of the most recent pay call that got past reading extraParam.
	 */
	private String mPId = "";
	private Bundle savedInstanceState = null;
	//评论
	private SDKCommentListener mCommentListener = null;
	/**
	 * Replaced by each shareByParam call whose param has a url; the FACEBOOK_SHARE handlers report
	 * to it.
	 */
	private SDKShareListener mShareListener = null;

	/**
	 * Replaced on each isBindEmail call; the ON_BIND_EMAIL handlers report to it.
	 */
	private SDKBindEmailListener mBindEmailListener = null;
	/**
	 * getAndSet makes the test and the set one atomic step, so only the first caller gets past the
	 * guard, even if the stored-consent check and the form callback both reach it.
	 */
	private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

	@Override
	public void preInit(Context context) {

	}

	/**
	 * Reached up to twice per consent request. Only the first call on this instance logs the
	 * success line; later calls return after the first log.
	 */
	private void initializeMobileAdsSdk() {
		Log.e(TAG, "initializeMobileAdsSdk!");
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		Log.e(TAG, "initializeMobileAdsSdk success!");
	}

	/**
	 * Marks the user as not under the age of consent and asks UMP to refresh consent for the
	 * activity. Ads may start from two places: the stored-consent check at the end, or the form
	 * callback once the update and any form finish.
	 */
	private void requestConsentInfoUpdate(Activity activity) {
		ConsentRequestParameters params =
				new ConsentRequestParameters.Builder()
						.setTagForUnderAgeOfConsent(false)
						.build();

		consentInformation = UserMessagingPlatform.getConsentInformation(activity);
		consentInformation.requestConsentInfoUpdate(
				activity,
				params,
				() -> {
					// The form is shown only if UMP reports that one is required; the callback
					// runs either way, with a null error when nothing went wrong.
					UserMessagingPlatform.loadAndShowConsentFormIfRequired(
							activity, loadAndShowError -> {
								if (loadAndShowError != null) {
									Log.w(TAG, String.format("loadAndShowError-> %s: %s",
											loadAndShowError.getErrorCode(),
											loadAndShowError.getMessage()));
								}
								// A load or show error is only logged and does not skip this
								// check, so ads still start if consent already allows them.
								if (consentInformation.canRequestAds()) {
									initializeMobileAdsSdk();
								}
							});
				},
				requestConsentError -> {
					// An update failure is only logged; the stored-consent check below can still
					// start ads.
					Log.w(TAG, String.format("requestConsentError->%s: %s",
							requestConsentError.getErrorCode(),
							requestConsentError.getMessage()));
				});

		// This check runs before the async update finishes, using consent stored from an earlier
		// session; the callback above covers the case where consent becomes available only after
		// the update or form.
		if (consentInformation.canRequestAds()) {
			initializeMobileAdsSdk();
		}
	}

	@Override
	public void accountLogOff(final Activity activity, String userId, String roleId, SDKAccountLogOffListener listener) {
		// 参数仅做判空检查，注销流程未接入
		if (userId != null) {
			userId.isEmpty();
		}
		if (roleId != null) {
			roleId.isEmpty();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	/**
	 * Looks up the package with its metadata, builds the event receiver, initializes XhCommon and
	 * reports success. A NameNotFoundException skips the receiver and XhCommon init and calls
	 * onInitFail; other exceptions are not caught here.
	 */
	@Override
	public void init(Activity context, SDKInitListener listener) {
		try {
			Log.e(TAG, "SDKImpl init---!");
			//在这里添加SDK初始化的代码
			context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			
			// Each handler checks its listener for null, so an event that arrives before the
			// matching call has stored a listener is only logged.
			mSdkEventReceiver = new SDKEventReceiver() {
				@Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
				public void onInitSuccess() {
					Log.e(TAG, "ON_INIT_SUCCESS");
				}
				//登陆成功执行
				@Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
				public void onLoginSuccess(XhUserInfo userInfo) {
					Log.e(TAG, "ON_LOGIN_SUCCESS:" + userInfo);
					// Stored first so the mapping below and later reads use the same login info.
					mLoginInfo = userInfo;

					// The user id fills both channelID and channelUserID, and the name and avatar
					// are left empty.
					SDKUser sdkUser = new SDKUser();
					sdkUser.loginChannel = "xinghejoy";
					sdkUser.token = mLoginInfo.getToken();
					sdkUser.channelID = mLoginInfo.getUserId();
					sdkUser.channelUserID = mLoginInfo.getUserId();
					sdkUser.channelUserName = "";
					sdkUser.avatarUrl = "";

					sdkUser.channel = mLoginInfo.getChannel();
					sdkUser.channelFlag = mLoginInfo.getChannelFlag();
					sdkUser.channelOpenId = mLoginInfo.getChannelOpenid();
					sdkUser.sign = mLoginInfo.getSign();
					sdkUser.timeStamp = mLoginInfo.getTime();

					Log.e(TAG, "sdkUser: " + sdkUser.toString());
					// Before the first login call there is no listener, and the result is only
					// logged.
					if (mLoginListener != null) {
						mLoginListener.onLoginSuccess(sdkUser);
					}
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				@Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
				public void onLogoutSuccess() {
					Log.e(TAG, "ON_LOGOUT_SUCCESS");
					// With no logout listener set, the event is only logged.
					if(_logoutLsn != null) {
						_logoutLsn.onLogoutDone();
					}
				}
				@Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
				public void onExitSuccess() {
					Log.e(TAG, "ON_EXIT_SUCCESS");
					if (mExitListener != null) {
						mExitListener.onExitSuccess();
					}
				}
				@Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
				public void onGoogleScoreSuccess() {
					Log.e(TAG, "GOOGLE_SCORE_SUCCESS");
					//Google Play评论成功
					if (mCommentListener != null) {
						// Score and share results pass only a true or false flag, with null as the
						// second argument.
						mCommentListener.onCommentCompleted(true, null);
					}
				}
				@Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
				public void onGoogleScoreFail() {
					Log.e(TAG, "GOOGLE_SCORE_FAIL");
					//Google Play评论失败
					if (mCommentListener != null) {
						mCommentListener.onCommentCompleted(false, null);
					}
				}
				@Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
				public void onFacebookShareSuccess() {
					Log.e(TAG, "FACEBOOK_SHARE_SUCCESS");
					//FaceBook分享成功
					if (mShareListener != null) {
						mShareListener.onShareCompleted(true, null);
					}
				}
				@Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
				public void onFacebookShareFail() {
					Log.e(TAG, "FACEBOOK_SHARE_FAIL");
					//FaceBook分享失败
					if (mShareListener != null) {
						mShareListener.onShareCompleted(false, null);
					}
				}
				@Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
				public void onFacebookShareCancel() {
					Log.e(TAG, "FACEBOOK_SHARE_CANCEL");
					//FaceBook取消分享
					if (mShareListener != null) {
						// A cancelled share is reported the same way as a failed one.
						mShareListener.onShareCompleted(false, null);
					}
				}
				@Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
				public void onBindEmailSuccess() {
					Log.e(TAG, "ON_BIND_EMAIL_SUCCESS");
					//绑定邮箱成功
					if (mBindEmailListener != null) {
						mBindEmailListener.onBindCompleted(true, null);
					}
				}
				@Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
				public void onBindEmailFail() {
					Log.e(TAG, "ON_BIND_EMAIL_FAIL");
					//绑定邮箱失败
					if (mBindEmailListener != null) {
						mBindEmailListener.onBindCompleted(false, null);
					}
				}
			};

			XhCommon.getInstance().init(context);

			// Success is reported as soon as XhCommon.init returns, without waiting for
			// ON_INIT_SUCCESS, which only logs.
			listener.onInitSuccess();
			Log.e(TAG, "初始化成功!");
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			listener.onInitFail();
		}
	}

	@Override
	public void isBindEmail(final Activity context, final boolean isBoxHide, SDKBindEmailListener mBindEmailListener)
	{
		this.mBindEmailListener = mBindEmailListener;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "isBoxHide: " + isBoxHide);
				// The flag is inverted: isBoxHide true passes false to showBindEmail.
				XhCommon.getInstance().showBindEmail(context,!isBoxHide);
			}
		});
	}

	/**
	 * The login result does not come back from this call; it arrives later through
	 * ON_LOGIN_SUCCESS and goes to the stored first listener.
	 */
	@Override
	public void login(final Activity context, Object param, SDKLoginListener loginListener) {
		Log.e(TAG, "DaMeng login");
		if (mLoginListener == null) {
			mLoginListener = loginListener;
		}
		// If the caller is already on the UI thread, runOnUiThread runs the task at once and this
		// catch sees its exceptions; otherwise the task is posted and its exceptions are not
		// caught here.
		try {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XhCommon.getInstance().login(context);
				}
			});
		}catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}

	@Override
	public void logout(final Activity context) {
		Log.d(TAG, "logout");
		try {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XhCommon.getInstance().logout(context);
				}
			});
		}catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Passes the result to the base class and to XhCommon, and returns false whatever they did
	 * with it.
	 */
	@Override
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(activity, requestCode, resultCode, intent);
		XhCommon.getInstance().onActivityResult(requestCode,resultCode,intent);
		return false;
	}

	@Override
	public void onBackPressed(Activity activity) {
		Log.d(TAG, "onBackPressed");
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
	}

	@Override
	public void onCreate(Activity activity) {
		Log.d(TAG, "onCreate!");
		// Each call starts a new consent request, but the ads step still gets past its guard only
		// once per instance.
		requestConsentInfoUpdate(activity);
	}

	@Override
	public void onCreateRole(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
		super.onCreateRole(activity, userId, userName, level, serverId, serverName);
		Log.d(TAG, "onCreateRole");
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onEnterGame(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
		super.onEnterGame(activity, userId, userName, level, serverId, serverName);
		Log.d(TAG, "onEnterGame");
	}

	@Override
	public void onLevelUp(Activity activity, String userId, String userName, int level, int serverId, String serverName) {
		super.onLevelUp(activity, userId, userName, level, serverId, serverName);
		Log.d(TAG, "onLevelUp");
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void openAccountCenter(final Activity context) {
		Log.d(TAG, "openAccountCenter");
		try {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XhCommon.getInstance().showUserCenterDialog(context);
				}
			});
		} catch (Exception e){
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Replaces the comment listener, then opens the GOOGLE score flow on the UI thread; the
	 * outcome returns through the GOOGLE_SCORE events.
	 */
	@Override
	public void openPlatformComment(final Activity context, SDKCommentListener lsn)
	{
		mCommentListener = lsn;
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				XhCommon.getInstance().score(context,XhConstants.SnsType.GOOGLE);
			}
		});

	}

	/**
	 * Reads orderId, productName and usPrice from extraParam. A missing or wrongly typed key
	 * throws JSONException, which calls onPayFail on the listener passed in and skips the XhCommon
	 * call. The purchase result is not returned here.
	 */
	@Override
	public void pay(Activity activity, int price, int count, String productId, JSONObject extraParam, SDKPayListener lsn) {
		if (mPayListener == null) {
			mPayListener = lsn;
		}
		try {

			String orderId = extraParam.getString("orderId");
			String goodsName = extraParam.getString("productName");
			int usPrice = extraParam.getInt("usPrice");
			mPId = productId;
			// usPrice is in hundredths: 499 gives 4.99f, which becomes the amount string "4.99"
			// below.
			final  float amount = usPrice/100f;
			XhPayInfo payInfo = new XhPayInfo();
			payInfo.setTradeNo(orderId); // 设置CP订单号
			// The goods id comes from the productId argument, the goods name from the productName
			// key in extraParam.
			payInfo.setGoodsId(productId); // 设置商品ID
			payInfo.setGoodsName(goodsName); // 设置订单名称
			payInfo.setAmount(amount+"");
			XhCommon.getInstance().pay(activity, payInfo);
		} catch (JSONException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			lsn.onPayFail("参数错误");
		}
	}

	@Override
	public String xhGameId(Activity activity) {
		return "";
	}

	@Override
	public String xhPackageId(Activity activity) {
		return "";
	}

	@Override
	public void xhExit(Activity activity) {

	}

	@Override
	public void xhLogin(Activity activity, String userId) {

	}

	@Override
	public void xhRegister(Activity activity, String channel, boolean isSuccess, String userId) {

	}

	@Override
	public void xhLogout(Activity activity) {

	}

	@Override
	public void xhPay(Activity activity, String channel, String userId, String tradeNo, int amount, String type, String contentId, String name, String serverId, String serverName, String roleId, String roleName, int roleLevel) {

	}

	@Override
	public void xhSubmitRole(Activity activity, String roleId, String roleName, int roleLevel, String serverId, String serverName, int vipLevel, int dataType) {
		//角色信息提交
		XhRoleInfo roleInfo = new XhRoleInfo();
		roleInfo.setRoleId(roleId); // 角色id
		roleInfo.setRoleName(roleName); // 角色名称
		roleInfo.setRoleLevel(roleLevel); // 角色等级
		// Concatenating with an empty string turns a null serverId into the text "null".
		roleInfo.setServerId(serverId+""); // 服务器id
		roleInfo.setServerName(serverName); // 服务器名称
		roleInfo.setDataType(dataType); // 上传类型
		// Creation time is the current time in whole seconds, e.g. 12345678 ms gives "12345".
		roleInfo.setRoleCreateTime(Long.toString(System.currentTimeMillis()/1000));

		XhCommon.getInstance().submitRole(roleInfo);
	}

	@Override
	public int getPermissionRationaleText() {
		// Resource id of the hint shown as the rationale for the permissions below.
		return R.string.advertise_rationale_hint;
	}

	@Nullable
	@Override
	public String[] getRequestPermission() {
		// A new array on each call, listing only network, Wi-Fi and internet permissions.
		return new String[]{
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE,
				Manifest.permission.CHANGE_WIFI_STATE,
				Manifest.permission.CHANGE_NETWORK_STATE,
				Manifest.permission.INTERNET,
		};
	}

	@Override
	public void setInstanceState(Bundle savedInstanceState) {
		// Keeps the given Bundle, or null, replacing any earlier one.
		this.savedInstanceState = savedInstanceState;
	}

	@Override
	public void showExitDialog(Activity activity, SDKExitListener lsn) {
		if (mExitListener == null) {
			mExitListener = lsn;
		}
		//调用渠道退出界面
		XhCommon.getInstance().exit(activity);
	}
	
	/**
	 * Reads url and an optional shareType, stores the listener, then picks a network on the UI
	 * thread. An empty url does nothing. A missing or empty shareType shares to FACE_BOOK, whose
	 * result comes back through the FACEBOOK_SHARE events. "twitter" shares to TWITTER and reports
	 * success at once. Any other type does nothing, and the listener is never called.
	 */
	@Override
	public void shareByParam(final Activity context, JSONObject param, SDKShareListener lsn)
	{
		try {
			// A missing url throws here, and the listener is told the share failed.
			final String url = param.getString("url");
			String tmptype = "";
			if(param.has("shareType"))
			{
				tmptype = param.getString("shareType");
			}
			// Copied into a final local so the Runnable can capture it.
			final String shareType = tmptype;
			mShareListener = lsn;
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (url != null && !url.isEmpty()){
						if(shareType != null && !shareType.isEmpty())
						{
							if(shareType.equals("twitter"))
							{
								XhCommon.getInstance().share(context, url, XhConstants.SnsType.TWITTER);
							lsn.onShareCompleted(true,null);
							Log.d(TAG, "twitter share success");
						}
						}else{
							XhCommon.getInstance().share(context, url,XhConstants.SnsType.FACE_BOOK);
						}
					}
				}
			});
		} catch (JSONException e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
			lsn.onShareCompleted(false, null);
		}
	}
	
	/**
	 * Copies each key of data into a map, skipping values equal to the string "null", then reports
	 * the event. A null data sends an empty map. A JSONException stops the copy partway and keeps
	 * the keys already added, and the event is still sent.
	 */
	@Override
	public void statistic(Activity context, String eventType, JSONObject data)
	{
		HashMap<String, Object> eventParams = new HashMap<>();
		if(data != null) {
			try {
				//遍历获取data内的字段key-value存入到HashMap中
				Iterator<String> iterator = data.keys();
				while (iterator.hasNext()){
					String key = iterator.next();
					// get throws rather than returning null, so the null test guards nothing that
					// keys() can yield.
					Object value = data.get(key);
					if(value != null && !value.equals("null")){
						eventParams.put(key, value);
						Log.d(TAG, "key: "+ key);
						Log.d(TAG, "value: "+value.toString());
					}

				}
			} catch (JSONException e) {
				Log.d(TAG,e.toString());
			}
		}

		XhCommon.getInstance().reportLogEvent(context, eventType, eventParams);
	}

	@Override
	public void verifyFatigue(Activity context, SDKVerifyFatigueListener lsn) {
		Log.d(TAG, "verifyFatigue");
	}
}
