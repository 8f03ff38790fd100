/*
 * Shows a bottom-anchored country picker with a search field, a sectioned country list and a side
 * index of group keys. Tapping a country row stores it and dismisses the dialog, and callers read
 * it through getCountry afterwards. Tapping an index entry scrolls the country list to that
 * group's header. Each text change sends the query to the country adapter's filter, which rebuilds
 * the sectioned rows.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import xh.sdk.base.dialog.XhBaseDialog;
import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhLogger;
import xh.sdk.common.base.XhString;

public class XhCountryPickerDialog extends XhBaseDialog {

    /**
     * Stays null until a country row is tapped, and is never reset, so a later show keeps the
     * earlier choice unless another is picked.
     */
    private Country mCountry;

    public Country getCountry() {
        return mCountry;
    }

    public XhCountryPickerDialog(Activity activity, List<Country> dataList) {
        super(activity, XhString.decrypt(new byte[]{}, new byte[]{}));

        Window window = this.getWindow();
        if (null != window) {
            // 设置显示在底部
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(ResourcesUtil.getStyleId(mActivity, XhString.decrypt(new byte[]{}, new byte[]{})));
            // 宽高
            Configuration cfg = activity.getResources().getConfiguration();
            // Landscape uses 70% of the display width and portrait uses full width; the height
            // always wraps its content.
            if (Configuration.ORIENTATION_LANDSCAPE == cfg.orientation) {
                DisplayMetrics dm = new DisplayMetrics();
                Display defaultDisplay = window.getWindowManager().getDefaultDisplay();
                defaultDisplay.getMetrics(dm);
                window.setLayout((int) (dm.widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }

        // Tapping this view dismisses the dialog without picking a country.
        findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{})).setOnClickListener(v -> dismiss());

        translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));
        EditText editTxt = translateTextFromIdName(XhString.decrypt(new byte[]{}, new byte[]{}), XhString.decrypt(new byte[]{}, new byte[]{}));

        // 国家/地区
        ListView countryLv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        XhCountryPickerAdapter adapter = new XhCountryPickerAdapter(activity, dataList);
        countryLv.setAdapter(adapter);
        // 分组
        ListView groupLv = findViewByIdName(XhString.decrypt(new byte[]{}, new byte[]{}));
        Set<String> indexList = adapter.getIndexList();
        // Copied into a list so that the index adapter can address keys by position. It is taken
        // once, which works because the country adapter's grouping is never rebuilt.
        XhCountryPickerIndexAdapter indexAdapter = new XhCountryPickerIndexAdapter(activity, new ArrayList<>(indexList));
        groupLv.setAdapter(indexAdapter);

        countryLv.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            // Header rows are ignored, so only a country row selects and closes the dialog.
            if (adapter.getItemViewType(position) == XhCountryPickerAdapter.TYPE_ITEM) {
                mCountry = (Country) adapter.getItem(position);
                dismiss();
            }
        });

        groupLv.setOnItemClickListener((parent, view, position, id) -> {
            XhLogger.invoke();
            String item = indexAdapter.getItem(position);
            int strIndex = adapter.getStrIndex(item);
            // A group hidden by the current filter has no header row, so tapping its index entry
            // does nothing.
            if (strIndex >= 0) {
                countryLv.setSelection(strIndex);
            }
        });

        editTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                adapter.getFilter().filter(content);
            }

        });
    }

}
