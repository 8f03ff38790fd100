/*
 * Lists the group keys as single-TextView rows for the country picker's side index. getItem
 * returns the key string itself so that the dialog can look up that group's header position.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhString;

class XhCountryPickerIndexAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> list;

    XhCountryPickerIndexAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * The dialog passes this string to the country adapter's getStrIndex.
     */
    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused in the standard way: a row is inflated and its TextView cached only when
        // no recycled row exists.
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(
                    ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})), parent, false);

            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String group = list.get(position);
        holder.nameTv.setText(group);

        return convertView;
    }

    class ViewHolder {
        TextView nameTv;
    }
}
