/*
 * Shows a full-screen, non-cancelable dialog holding a WebView and answers the page's file-upload
 * requests from an activity result. The chrome client stores the callback the WebView hands over
 * in shared fields: the single-Uri one from the openFileChooser variants, or the Uri-array one
 * from onShowFileChooser. The host must forward onActivityResult here, where the stored callback
 * is answered once and cleared.
 */
package xh.overseas.base.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import xh.overseas.base.utils.XHDebugUtils;
import xh.overseas.base.utils.XHRESFinder;

public class BaseWebViewDialog extends Dialog {

    protected WebView webView;
    protected Activity mActivity;
    /**
     * Single-Uri upload callback, set by the openFileChooser overloads and cleared once it
     * receives a value.
     */
    protected ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array upload callback from onShowFileChooser. When both callbacks are set, this one is
     * answered first.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code that both result handlers accept; results carrying any other code are ignored.
     */
    protected int type = 0;

    public BaseWebViewDialog(Activity context) {
        super(context, XHRESFinder.getId(context, "style", "xh_dialog_style"));
        mActivity  = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a WebView with the id name xh_web, otherwise webView is null and
        // the calls below throw.
        setContentView(XHRESFinder.getId(mActivity, "layout", "xh_dialog_layout"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
        webView = (WebView) findViewById(XHRESFinder.getId(mActivity, "id", "xh_web"));
        webView.setWebChromeClient(new FileWebClient());
        // Text zoom is fixed at 100 percent, so page text ignores the system font scale.
        webView.getSettings().setTextZoom(100);
    }


    class FileWebClient extends WebChromeClient{

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> webViewFileChooserCallback, FileChooserParams paramsFile) {
            XHDebugUtils.i("onShowFileChooser");
            mUploadCallbackAboveL = webViewFileChooserCallback;
            openImageChooserActivity();
            return true;
        }


    }


    private void openImageChooserActivity() {
        List<String> list = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);
        List<String> permissionList = new ArrayList<>();
        for(int i=0;i<list.size();i++){
            permissionList.add(i, list.get(i));
        }
    }




    /**
     * Does nothing when no callback is pending. Otherwise the array callback wins; the single-Uri
     * one gets the intent's data, or null on cancel, and is cleared so it is never answered twice.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        XHDebugUtils.i("onActivityResult");
        if (requestCode == type) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // A cancel or a missing intent delivers null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    /**
     * On RESULT_OK with an intent, clip data items fill the array, so three picked files give
     * three Uris. A non-null data string replaces them with one Uri. Any other outcome sends null,
     * which the WebView treats as a cancelled choice.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        XHDebugUtils.i("onActivityResultAboveL");
        if (requestCode != type || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null){
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }
}
