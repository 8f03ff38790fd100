package xh.sdk;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.DevicesCacheHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.base.tool.ToastUtil;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;
import xh.sdk.third.XhGoogleHelper;
import xh.sdk.third.XhKakaoHelper;
import xh.sdk.tool.XhCheckSpHelper;

/**
 * Screen that shows and changes check settings kept by XhCheckSpHelper, sends a manual report,
 * copies the cached device id, and, when the Downloads marker file exists, offers a Kakao share
 * test.
 */
public class XhSdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null and the init methods would fail with a null pointer.
        setContentView(ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})));
        findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))).setOnClickListener(view -> {
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}));
            XhGoogleHelper.getInstance().score(this);
        });
        // Every init method looks up views in the layout set above, so they run only after
        // setContentView. Their order among themselves does not matter because each wires separate
        // views.
        initCollectorLog();
        initReportBtn();
        initGaidLY();
        initXhCheckFloatBtn();
        // debugOn is fixed once when the class loads, so creating or deleting the marker file
        // takes effect only in a new process.
        if (debugOn) {
            initKakaoShare();
        }
    }

    private void initCollectorLog() {
        TextView textView = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
        EditText textEdit = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));


        // The edit box is filled with the pattern saved from the last toggle, so a pattern
        // survives reopening the screen.
        textEdit.setText(XhCheckSpHelper.getInstance().getStringValue(XhString.decrypt(new byte[]{}, new byte[]{})));
        textView.setText(XhString.decrypt(new byte[]{}, new byte[]{}) + getStr(XhCheckSpHelper.getInstance().isCheckLog()));

        textView.setOnClickListener((view) -> {
            boolean checkLog = XhCheckSpHelper.getInstance().isCheckLog();
            String logPattern = textEdit.getText().toString().trim();
            // The pattern is saved before the flag flips, so whatever is in the box is stored on
            // every click, both when turning the check on and when turning it off.
            XhCheckSpHelper.getInstance().putStringValue(XhString.decrypt(new byte[]{}, new byte[]{}), logPattern);
            XhCheckSpHelper.getInstance().setCheckLog(!checkLog);
            // The label is rebuilt from the stored flag rather than the local value, so it always
            // shows what the helper now holds.
            textView.setText(XhString.decrypt(new byte[]{}, new byte[]{}) + getStr(XhCheckSpHelper.getInstance().isCheckLog()));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
        });
    }

    private void initReportBtn() {
        TextView reportBtn = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
        EditText textEdit = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));

        reportBtn.setOnClickListener(view -> {
            String sessionId = textEdit.getText().toString().trim();
            // Because the input is trimmed first, a box holding only spaces counts as empty, shows
            // a toast and sends nothing.
            if (TextUtils.isEmpty(sessionId)) {
                ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            // A new map is built on each click, so one report carries only the single entry added
            // below.
            Map<String, Object> reportData = new HashMap<>();
            reportData.put(XhString.decrypt(new byte[]{}, new byte[]{}), sessionId);
            XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + sessionId);
            ReportHelper.getInstance().report(this, reportData);
        });
    }


    private void initXhCheckFloatBtn() {
        TextView floatStateText = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
        floatStateText.setText(XhString.decrypt(new byte[]{}, new byte[]{}) + getStr(XhCheckSpHelper.getInstance().isCheckFloat()));

        findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))).setOnClickListener(v -> {
            // The new state is the inverse of the stored one. For example, stored false becomes
            // true, is saved, and the label then shows the string getStr gives for true.
            boolean isOpen = !XhCheckSpHelper.getInstance().isCheckFloat();
            XhCheckSpHelper.getInstance().setCheckFloat(isOpen);
            floatStateText.setText(XhString.decrypt(new byte[]{}, new byte[]{}) + getStr(XhCheckSpHelper.getInstance().isCheckFloat()));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
        });
    }


    private void initGaidLY() {
        TextView gaidText = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
        // If oaId is null, the TextView shows empty text, which the click check below catches.
        gaidText.setText(DevicesCacheHelper.getInstance().oaId);

        findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))).setOnClickListener((v) -> {
            // The value is read back from the view rather than from the cache, so the copy matches
            // exactly what the user sees.
            String text = gaidText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
                return;
            }
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(XhString.decrypt(new byte[]{}, new byte[]{}));
            // The clip is stored with an empty label and only the trimmed text.
            cmb.setPrimaryClip(ClipData.newPlainText("", text));
            ToastUtil.showRawMsg(XhString.decrypt(new byte[]{}, new byte[]{}));
        });
    }

    private void initKakaoShare() {
        // When the helper reports it is not initialised, the share button is never wired, and a
        // view is hidden instead.
        if (XhKakaoHelper.getInstance().isInit(this)) {
            TextView tv = findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
            findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))).setOnClickListener(view -> {
                String text = tv.getText().toString();
                try {
                    // The text is not trimmed before parsing. "12345" becomes 12345L, but " 123"
                    // or "12a" throws NumberFormatException. That exception, and any thrown by
                    // share, is caught and only its message is logged.
                    XhKakaoHelper.getInstance().share(this, Long.parseLong(text));
                } catch (Exception e) {
                    XhLogger.e(e.getMessage());
                }
            });
        } else {
            findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))).setVisibility(View.GONE);
        }
    }


    /**
     * Maps a flag to one of two fixed strings, which are appended to the state labels.
     */
    private String getStr(boolean enabled) {
        if (enabled) {
            return XhString.decrypt(new byte[]{}, new byte[]{});
        } else {
            return XhString.decrypt(new byte[]{}, new byte[]{});
        }
    }

    /**
     * The path is built from the public Downloads directory, a separator and a resolved file name.
     */
    private static final String FRAN_DEBUG_FILE = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + XhString.decrypt(new byte[]{}, new byte[]{});

    // The debug-only features are enabled when this marker file exists in Downloads
    private static final boolean debugOn = new File(FRAN_DEBUG_FILE).exists();


}
