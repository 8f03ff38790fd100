/*
 * Demo screen that drives the XhCommon SDK singleton: onCreate calls init, then wires each button
 * to one SDK call such as login, payment, role submission, sharing, rating, email binding,
 * translation or deep-link lookup. SDK outcomes are handled by an anonymous SDKEventReceiver whose
 * methods are tagged with the event key they answer. Init success leads to login, and login
 * success leads to a role submission. The user id saved at login is read later by the share-link
 * button. Intent, activity-result and permission-result callbacks are passed on to the same
 * singleton after the usual super calls.
 */
package xh.sdk.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.bumptech.glide.Glide;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import xh.sdk.base.tool.ToastUtil;
import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.common.XhCommon;
import xh.sdk.common.base.ICallBack;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.bean.XhPayInfo;
import xh.sdk.common.base.bean.XhRoleInfo;
import xh.sdk.common.base.bean.XhUserInfo;
import xh.sdk.common.base.even.SDKEventKey;
import xh.sdk.common.base.even.SDKEventReceiver;
import xh.sdk.common.base.even.Subscribe;
import xh.sdk.constanst.XhConstants.SnsType;
import xh.sdk.dialog.XhCheckDialog;

public class MainActivity extends ComponentActivity {

    private SDKEventReceiver mSdkEventReceiver;
    /**
     * User id from the most recent login success; it stays null until then and is passed unchanged
     * to getAdjustShareLink.
     */
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Captured so the receiver's methods can pass the activity to the SDK, because inside the
        // anonymous class "this" is the receiver.
        MainActivity activity = this;

        mSdkEventReceiver = new SDKEventReceiver() {

            @Subscribe(event = SDKEventKey.ON_INIT_SUCCESS)
            public void onInitSuccess() {
                logD("ON_INIT_SUCCESS");
                // Login is requested only after init reports success, so the login flow never
                // starts before the SDK is initialised.
                XhCommon.getInstance().login(activity);

            }

            @Subscribe(event = SDKEventKey.ON_LOGIN_SUCCESS)
            public void onLoginSuccess(XhUserInfo bean) {
                logD("ON_LOGIN_SUCCESS:" + bean);
                // The id is saved before the role is submitted so the share-link button can use it
                // later.
                mUid = bean.getUserId();
                // Triggers the create button's listener in code, so the role is reported right
                // after login with the same payload as a manual tap.
                findViewById(R.id.create_btn).callOnClick();
            }

            @Subscribe(event = SDKEventKey.ON_LOGOUT_SUCCESS)
            public void onLogoutSuccess() {
                logD("ON_LOGOUT_SUCCESS");
                // After a logout the login flow opens again at once, so the demo does not stay
                // signed out.
                XhCommon.getInstance().login(activity);
            }

            @Subscribe(event = SDKEventKey.ON_EXIT_SUCCESS)
            public void onExitSuccess() {
                logD("ON_EXIT_SUCCESS");
                // finish closes the activity and System.exit then ends the whole process.
                finish();
                System.exit(0);
            }


            @Subscribe(event = SDKEventKey.USER_SHARE_SUCCESS)
            public void onUserShareSuccess() {
                logD("USER_SHARE_SUCCESS");
                ToastUtil.showRawMsg("用户分享成功");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_SUCCESS)
            public void onFacebookShareSuccess() {
                logD("FACEBOOK_SHARE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_FAIL)
            public void onFacebookShareFail() {
                logD("FACEBOOK_SHARE_FAIL");
            }

            @Subscribe(event = SDKEventKey.FACEBOOK_SHARE_CANCEL)
            public void onFacebookShareCancel() {
                logD("FACEBOOK_SHARE_CANCEL");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_SUCCESS)
            public void onGoogleScoreSuccess() {
                logD("GOOGLE_SCORE_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.GOOGLE_SCORE_FAIL)
            public void onGoogleScoreFail() {
                logD("GOOGLE_SCORE_FAIL");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_SUCCESS)
            public void onBindEmailSuccess() {
                logD("ON_BIND_EMAIL_SUCCESS");
            }

            @Subscribe(event = SDKEventKey.ON_BIND_EMAIL_FAIL)
            public void onBindEmailFail() {
                logD("ON_BIND_EMAIL_FAIL");
            }

            @Subscribe(event = SDKEventKey.USER_UPLOAD_PROFILE_SUCCESS)
            public void onUserUploadProfileSuccess(String data ) {
                logD("USER_UPLOAD_PROFILE_SUCCESS: " + data);
                // The toast is shown before parsing, so it appears even when the JSON step below
                // fails.
                ToastUtil.showRawMsg("上传头像成功: " + data);
                try {
                    // If data is not JSON or lacks head_image_url, the JSONException is swallowed
                    // and the avatar view keeps its previous visibility.
                    JSONObject jsonObject = new JSONObject(data);
                    String imageUrl = jsonObject.getString("head_image_url");
                    ImageView ivAvatar = findViewById(R.id.iv_avatar);
                    ivAvatar.setVisibility(View.VISIBLE);
                    // Glide is bound to the activity and loads the URL into the now visible avatar
                    // view.
                    Glide.with(activity).load(imageUrl).into(ivAvatar);
                } catch (JSONException ignored) {
                }
            }

            @Subscribe(event = SDKEventKey.USER_UPLOAD_PROFILE_FAIL)
            public void onUserUploadProfileFail( ) {
                logD("USER_UPLOAD_PROFILE_FAIL");
                ToastUtil.showRawMsg("上传头像失败");
            }

            @Subscribe(event = SDKEventKey.USER_SHARE_SUCCESS_FOR_TYPE)
            public void userShareSuccessForType(SnsType snsType) {
                logD("USER_SHARE_SUCCESS_FOR_TYPE");
                // The platform appears in the toast through the SnsType's string form.
                ToastUtil.showRawMsg("分享成功: " + snsType);
            }

            @Subscribe(event = SDKEventKey.USER_SHARE_FAIL_FOR_TYPE)
            public void userShareFailForType(SnsType snsType) {
                logD("USER_SHARE_FAIL_FOR_TYPE");
                ToastUtil.showRawMsg("分享失败: " + snsType);
            }
        };

        // Init runs once per onCreate, and its success event starts the login chain above.
        XhCommon.getInstance().init(this);

        findViewById(R.id.login_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().login(this);
        });

        EditText eventET = findViewById(R.id.event_value);
        findViewById(R.id.event_avatar).setOnClickListener((v) -> {
            XhCommon.getInstance().openAvatar(this);
        });

        findViewById(R.id.event_submit).setOnClickListener((v) -> {
            String event = eventET.getText().toString();
            // An empty event name is rejected with a toast and nothing is reported.
            if (TextUtils.isEmpty(event)) {
                ToastUtil.showRawMsg("事件名为空");
                return;
            }
            // Parameters are an empty map, built as an anonymous HashMap subclass with an empty
            // initializer block.
            XhCommon.getInstance().reportLogEvent(this, event, new HashMap<String, Object>(){{}});
        });

        findViewById(R.id.event_test).setOnClickListener((v) -> {
            new XhCheckDialog(this).show();
        });

        findViewById(R.id.pay_btn).setOnClickListener((v) -> {
            XhPayInfo xhPayInfo = new XhPayInfo();
            // Fixed test order values; the amount is passed as the string "1", not as a number.
            xhPayInfo.setTradeNo("1101110");
            xhPayInfo.setGoodsId("xh_test");
            xhPayInfo.setGoodsName("钻石");
            xhPayInfo.setAmount("1");
            XhCommon.getInstance().pay(this, xhPayInfo);
        });

        findViewById(R.id.create_btn).setOnClickListener((v) -> {
            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("哈皮");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("测试服");
            // Unlike the upgrade button, this payload sets a region id and a creation time.
            xhRoleInfo.setRegionId(112);
            xhRoleInfo.setDataType(1);
            // Creation time is whole seconds as a string: for example 1234567 ms divided by 1000
            // gives 1234, and concatenation gives "1234".
            xhRoleInfo.setRoleCreateTime(System.currentTimeMillis()/1000+"");
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });

        findViewById(R.id.upgrade_btn).setOnClickListener((v) -> {
            XhRoleInfo xhRoleInfo = new XhRoleInfo();
            xhRoleInfo.setRoleId("001");
            xhRoleInfo.setRoleName("哈皮");
            xhRoleInfo.setRoleLevel(1);
            xhRoleInfo.setServerId("110");
            xhRoleInfo.setServerName("测试服");
            // Same role and server as the create button, but with data type 2, and the second
            // setRoleLevel leaves the level at 2.
            xhRoleInfo.setDataType(2);
            xhRoleInfo.setRoleLevel(2);
            XhCommon.getInstance().submitRole(xhRoleInfo);
        });

        findViewById(R.id.logout_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().logout(this);
        });
        findViewById(R.id.exit_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().exit(this);
        });

        findViewById(R.id.show_bind_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().showUserCenterDialog(this);
        });

        EditText shareET = findViewById(R.id.share_et);
        findViewById(R.id.share_user_btn).setOnClickListener((v) -> {
            String inputValue = shareET.getText().toString();
            // A default link is used unless the shared field has text, in which case the text
            // replaces it as-is.
            String url = "https://applink.example/share/demo";
            if (!TextUtils.isEmpty(inputValue)){
                url = inputValue;
            }
            XhUserShareInfo xhUserShareInfo = new XhUserShareInfo();
            xhUserShareInfo.setUrl(url);
            xhUserShareInfo.setImageUrl("https://manager.example/favicon.ico");
            xhUserShareInfo.setKakaoTemplateId(5L);
            xhUserShareInfo.setText("测试分享内容");
            // The user share offers all seven listed platforms in a single call, with template id,
            // image and text set on the info object.
            xhUserShareInfo.addShareSns(SnsType.FACE_BOOK, SnsType.IG, SnsType.NAVER, SnsType.KAKAO, SnsType.LINE, SnsType.TWITTER, SnsType.USER);
            XhCommon.getInstance().share(this, xhUserShareInfo);
        });

        findViewById(R.id.share_facebook_btn).setOnClickListener((v) -> {
            String inputValue = shareET.getText().toString();
            String url = "https://applink.example/share/demo";
            if (!TextUtils.isEmpty(inputValue)){
                url = inputValue;
            }
            // The single-platform overload takes only the URL and the target SnsType.
            XhCommon.getInstance().share(this, url, SnsType.FACE_BOOK);
        });

        findViewById(R.id.share_ig_btn).setOnClickListener((v) -> {
            String inputValue = shareET.getText().toString();
            String url = "https://applink.example/share/demo";
            if (!TextUtils.isEmpty(inputValue)){
                url = inputValue;
            }
            // The Instagram variant also takes an image URL before the platform.
            XhCommon.getInstance().share(this, url,"https://manager.example/favicon.ico", SnsType.IG);
        });

        findViewById(R.id.share_message_facebook_btn).setOnClickListener((v) -> {
            XhLogger.invoke();
            String inputValue = shareET.getText().toString();
            // Same override rule as the other share buttons, with a different default URL.
            String url = "https://www.facebook.com/profile.php?id=100000000000000";
            if (!TextUtils.isEmpty(inputValue)){
                url = inputValue;
            }
            XhCommon.getInstance().share(this, url, SnsType.FACE_BOOK_MESSAGE);
        });

        findViewById(R.id.share_twitter_btn).setOnClickListener((v) -> {
            String inputValue = shareET.getText().toString();
            // The default is a complete tweet-intent URL passed unchanged; field text replaces it
            // entirely.
            String url = "https://twitter.com/intent/tweet?url=https://twitter.com/demo_account&amp;text=测试字符串";
            if (!TextUtils.isEmpty(inputValue)){
                url = inputValue;
            }
            XhCommon.getInstance().share(this, url, SnsType.TWITTER);
        });

        findViewById(R.id.share_kakao_btn).setOnClickListener((v) -> {
            // Kakao reads its own field and has no default, so an empty string is passed to share
            // when the field is blank.
            EditText shareKakaoET = findViewById(R.id.share_kakao_et);
            String url = shareKakaoET.getText().toString();
            XhCommon.getInstance().share(this, url, SnsType.KAKAO);
        });

        findViewById(R.id.google_pays_core_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().score(this, SnsType.GOOGLE);
        });

        findViewById(R.id.bind_email_btn).setOnClickListener((v) -> {
            XhCommon.getInstance().showBindEmail(this,true);
        });

        EditText translateET = findViewById(R.id.translate_et);
        findViewById(R.id.translate_btn).setOnClickListener((v) -> {
            String value = translateET.getText().toString();
            // Blank input is ignored; otherwise the translated result replaces the text in the
            // same field.
            if (!TextUtils.isEmpty(value)) {
                XhCommon.getInstance().getTranslationString(value, new ICallBack() {
                    @Override
                    public void onSuccess(String data) {
                        logD("translateTarget: "+data);
                        translateET.setText(data);
                    }
                });
            }
        });


        findViewById(R.id.play_page_btn).setOnClickListener((v) -> {
            // The play page is read from the SDK at click time, so the toast shows its value at
            // that moment.
            ToastUtil.showRawMsg("深度链接 playPage:" + XhCommon.getInstance().getPlayPage());
        });

        findViewById(R.id.get_share_line).setOnClickListener((v) -> {
            // mUid is null if no login has succeeded yet; "001" and "110" are the role and server
            // ids used in the role payloads.
            XhCommon.getInstance().getAdjustShareLink(mUid, "001", "110", new ICallBack() {
                @Override
                public void onSuccess(String data) {
                    ToastUtil.showRawMsg("深度链接短链 :" + data);
                }
            });
        });
        XhLogger.d("onCreate: ");
        // Deep links from the launching intent are handled here, and later ones arrive through
        // onNewIntent.
        deepLink(getIntent());
    }

    private void deepLink(Intent intent) {
        // Only logs the intent's data URI, which may be null.
        XhLogger.d("deepLink: " + intent.getData());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        XhLogger.d("onNewIntent: ");
        deepLink(intent);
        // The new intent is logged locally first and then handed to the SDK.
        XhCommon.getInstance().onNewIntent(intent);
    }

    public void logD(String msg) {
        XhLogger.d("Demo: " + msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the SDK so it can finish flows it started from this activity.
        XhCommon.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the SDK after the framework handles them.
        XhCommon.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's reference to the receiver when the activity is destroyed.
        mSdkEventReceiver = null;
    }
}
