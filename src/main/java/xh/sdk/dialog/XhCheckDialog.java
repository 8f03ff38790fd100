/*
 * Shows a bottom-anchored dialog with two tabs, driven by a radio group, that switch between two
 * list views. The first list shows records from ReportHelper: each row has an event name, a time
 * and three status cells coloured by boolean flags. The radio listener and show() both go through
 * upData, which picks the visible list and refreshes the record adapter so that it re-reads its
 * list. The window size depends on orientation and is fixed once, at construction.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.report.ReportHelper;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class XhCheckDialog extends XhBaseDialog {

    private final RadioGroup mRadioGroup;
    private final ListView mCheckLv;
    private final ListView mArgsLv;

    /**
     * Kept as a field so that upData can call notifyDataSetChanged on it whenever the record tab
     * is selected.
     */
    private final XhMdAdapter mMdAdapter;

    public XhCheckDialog(Activity activity) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        setCancelable(true);

        Window window = this.getWindow();
        // getWindow can return null, and in that case gravity, animation and size are left
        // unchanged.
        if (null != window) {
            // 设置显示在底部
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));
            // 宽高
            DisplayMetrics dm = new DisplayMetrics();
            Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
            defaultDisplay.getMetrics(dm);
            Configuration cfg = activity.getResources().getConfiguration();
            // In landscape the window is 70% of the display width and wraps its height; in
            // portrait it is full width and 70% of the display height, truncated by the int cast.
            // For example, a 1080x2340 portrait display gives a height of (int)(2340*0.7) = 1638
            // px.
            if (Configuration.ORIENTATION_LANDSCAPE == cfg.orientation) {
                window.setLayout((int) (dm.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.7));
            }
        }

        mRadioGroup = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        // This initial check happens before the listener below is attached, so it does not run
        // upData; show() performs the first sync.
        mRadioGroup.check(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));

        mCheckLv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        mArgsLv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));

        // The adapter keeps whatever list getXhMdList returned here and reads it on each getCount
        // and getView; it never fetches a new list later.
        mMdAdapter = new XhMdAdapter(activity, ReportHelper.getInstance().getXhMdList());
        mCheckLv.setAdapter(mMdAdapter);

        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> upData(checkedId));
    }

    @Override
    public void show() {
        super.show();
        // Re-applies the checked tab on every show, so a dialog reused across shows refreshes the
        // record list each time it opens.
        upData(mRadioGroup.getCheckedRadioButtonId());
    }

    /**
     * Maps a radio button id to the visible list: one id shows and refreshes the record list, and
     * another shows the second list. Any other id, including -1 when nothing is checked, leaves
     * visibility as it is.
     */
    private void upData(int checkId) {
        XhLogger.invoke();
        if (checkId == ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            mCheckLv.setVisibility(View.VISIBLE);
            mArgsLv.setVisibility(View.GONE);

            mMdAdapter.notifyDataSetChanged();
        } else if (checkId == ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{}))) {
            mCheckLv.setVisibility(View.GONE);
            mArgsLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adapter for the record list: one row per entry, in list order, with no filtering or sorting,
     * and the position doubles as the item id.
     */
    class XhMdAdapter extends BaseAdapter {

        private final Activity activity;
        private final List<ReportHelper.XhMdData> list;

        XhMdAdapter(Activity activity, List<ReportHelper.XhMdData> list) {
            this.activity = activity;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ReportHelper.XhMdData getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the ListView has none to recycle; the holder cached in
            // the tag saves repeated findViewById calls on reused rows.
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(
                        ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})), parent, false);

                holder = new ViewHolder();
                holder.eventNameValueTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                holder.mdAdjustTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));

                holder.mdFacebookTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                holder.mdFirebaseTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                holder.mdTimeTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReportHelper.XhMdData xhMdData = list.get(position);

            holder.eventNameValueTv.setText(xhMdData.getEventNameValue());

            // Each flag is shown only through its cell's background colour.
            holder.mdAdjustTv.setBackgroundColor(getColor(xhMdData.isMdAdjust()));
            holder.mdFacebookTv.setBackgroundColor(getColor(xhMdData.isMdFacebook()));
            holder.mdFirebaseTv.setBackgroundColor(getColor(xhMdData.isMdFirebase()));

            holder.mdTimeTv.setText(xhMdData.getTimeStr());

            return convertView;
        }

        /**
         * Maps true to green and false to red.
         */
        private int getColor(boolean success) {
            if (success) {
                return Color.GREEN;
            }
            return Color.RED;
        }

        class ViewHolder {
            TextView mdAdjustTv;
            TextView mdFacebookTv;
            TextView mdFirebaseTv;

            TextView eventNameValueTv;

            TextView mdTimeTv;
        }
    }

}
