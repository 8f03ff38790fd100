/*
 * Shows a full-screen dialog with a grid of share-channel icons taken from an XhUserShareInfo, and
 * turns a tap on an icon into a call to XhUtils.xhShareFormUserShareInfo for that channel. The
 * constructor sizes the window, hides the system bars, wires a view that dismisses the dialog, and
 * hands the channel list to ImageGridAdapter. The adapter draws one square image per channel and
 * hides any channel whose icon resource is 0.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.List;

import xh.sdk.R_2;
import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.bean.XhUserShareInfo;
import xh.sdk.common.base.XhLogger;
import xh.sdk.constanst.XhConstants;
import xh.sdk.common.base.XhString;
import xh.sdk.tool.XhUtils;
import xh.sdk.widget.XhSquareImageView;

public class XhUserShareDialog extends XhBaseDialog{

    public XhUserShareDialog(Activity activity, XhUserShareInfo userShareInfo) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        Window window = getWindow();
        if (window != null) {
            //设置窗口属性
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //隐藏状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController windowInsetsController = window.getDecorView().getWindowInsetsController();
                // The controller can be null, and then the bars are left as they are.
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView = window.getDecorView();
                int flag = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(flag);
            }
        }

        // The view returned here works as a close button, and tapping it dismisses the dialog.
        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(view -> {dismiss();});
        GridView gridView = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        List<XhConstants.SnsType> snsTypes = userShareInfo.getSnsTypes();
        // An empty channel list gets USER added, so the adapter always has at least one entry; the
        // add goes into the very list that getSnsTypes returned.
        if (snsTypes.isEmpty()){
            snsTypes.add(XhConstants.SnsType.USER);
        }

        gridView.setAdapter(new ImageGridAdapter(mActivity, snsTypes, userShareInfo));
    }

    /**
     * Binds each SnsType to a square icon cell, and keeps the activity and share info so a tap can
     * start sharing for that cell's channel.
     */
    public static class ImageGridAdapter extends ArrayAdapter<XhConstants.SnsType> {
        private final Activity mActivity;
        private final List<XhConstants.SnsType> mChannels;
        private final XhUserShareInfo mUserShareInfo;

        public ImageGridAdapter(Activity context, List<XhConstants.SnsType> channels, XhUserShareInfo userShareInfo) {
            super(context, 0, channels);
            mActivity = context;
            mChannels = channels;
            mUserShareInfo = userShareInfo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so every binding below is reapplied on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R_2.layout.xh_user_share_item_layout, parent, false);
            }
            XhConstants.SnsType snsType = mChannels.get(position);
            XhSquareImageView imageView = convertView.findViewById(R_2.id.xh_user_share_item_image);
            imageView.setImageResource(snsType.iconRes);
            // Each cell's listener captures its own snsType, so a tap shares through the channel
            // shown in that cell.
            imageView.setOnClickListener(v -> {
                XhLogger.d(XhString.decrypt(new byte[]{}, new byte[]{}) + snsType);
                XhUtils.xhShareFormUserShareInfo(mActivity, mUserShareInfo, snsType);
            });

            // VISIBLE has to be restored in the else branch, because convertView may be a recycled
            // cell that an earlier channel with iconRes 0 set to GONE.
            if (snsType.iconRes == 0){
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }


}
