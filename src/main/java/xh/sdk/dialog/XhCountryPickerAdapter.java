/*
 * Turns a flat list of countries into a sectioned list, with a group header row before that
 * group's countries. Headers are plain Strings and countries are Country objects in one mixed
 * list, and the view type is chosen by instanceof. Typing goes through ItemFilter, which matches
 * against the full original list and rebuilds the mixed list from the matches. The group key set
 * is built once from the original list and backs the side index. Because the index stays the same,
 * its lookups can miss when a filter hides a group.
 */
package xh.sdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import xh.sdk.base.tool.ResourcesUtil;
import xh.sdk.common.base.XhString;

class XhCountryPickerAdapter extends BaseAdapter implements Filterable {

    /**
     * Values must stay in 0..getViewTypeCount()-1, because ListView uses them to index its
     * recycled views. TYPE_ITEM is package-visible because the dialog compares against it.
     */
    private final static int TYPE_HEADER = 0;
    final static int TYPE_ITEM = 1;

    private final Activity activity;

    private final List<Country> originalList;
    /**
     * Flattened rows: a String header for each group, followed by that group's Country objects.
     */
    private final List<Object> dataList;
    /**
     * TreeMap keeps group keys in natural String order, so headers are sorted while countries keep
     * their input order within a group. Filtering does not rebuild this map.
     */
    private final Map<String, List<Country>> groupMap;

    private List<Country> filteredList;
    private final ItemFilter mFilter = new ItemFilter();

    XhCountryPickerAdapter(Activity activity, List<Country> originalList) {
        this.activity = activity;

        this.originalList = originalList;
        this.filteredList = originalList;

        this.dataList = new ArrayList<>();
        this.groupMap = new TreeMap<>();
        for (Country region : originalList) {
            String group = region.getGroup();
            if (!groupMap.containsKey(group)) {
                groupMap.put(group, new ArrayList<>());
            }
            List<Country> groupList = groupMap.get(group);
            if (null == groupList) {
                groupList = new ArrayList<>();
            }
            groupList.add(region);
        }

        // Example: countries x (group B), y (group A) and z (group B) produce ["A", y, "B", x, z].
        for (String group : groupMap.keySet()) {
            dataList.add(group);
            dataList.addAll(groupMap.get(group));
        }
    }

    /**
     * Returns the key set of the unfiltered grouping, so every group is listed even when the
     * current filter hides it.
     */
    public Set<String> getIndexList() {
        return groupMap.keySet();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof String) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds a header row's position among the current, possibly filtered, rows by equals, and
     * returns -1 when that group has no rows after filtering.
     */
    public int getStrIndex(String str) {
        return dataList.indexOf(str);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView only passes back a convertView of the same view type, so the tag cast in each
        // branch matches its holder class.
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(
                        ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})), parent, false);

                holder = new HeaderViewHolder();
                holder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            // 真正的数据
            String name = (String) dataList.get(position);
            holder.nameTv.setText(name);
        } else {
            RegionViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(activity).inflate(
                        ResourcesUtil.getLayoutId(XhString.decrypt(new byte[]{}, new byte[]{})), parent, false);

                holder = new RegionViewHolder();
                holder.nameTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                holder.dialCodeTv = convertView.findViewById(ResourcesUtil.getId(XhString.decrypt(new byte[]{}, new byte[]{})));
                convertView.setTag(holder);
            } else {
                holder = (RegionViewHolder) convertView.getTag();
            }

            // 真正的数据
            Country country = (Country) dataList.get(position);
            holder.nameTv.setText(country.getName());
            holder.dialCodeTv.setText(country.getDialCode());
        }

        return convertView;
    }

    /**
     * Filter runs performFiltering off the UI thread and publishResults on it. Only publishResults
     * touches dataList, so the ListView never sees a half-built list.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            //没有过滤的内容，则使用源数据
            if (null == charSequence || charSequence.length() == 0) {
                results.values = originalList;
                results.count = originalList.size();
            } else {
                // Matching is a case-insensitive substring test on the dial code and then on the
                // name, lower-cased in the default locale; for example, the query "fr" matches the
                // name "France".
                String filterString = charSequence.toString().toLowerCase();
                List<Country> filterList = new ArrayList<>();

                for (Country region : originalList) {
                    String dialCodeStr = region.getDialCode();
                    String nameStr = region.getName();
                    if (dialCodeStr.toLowerCase().contains(filterString)) {
                        filterList.add(region);
                    }
                    if (nameStr.toLowerCase().contains(filterString)) {
                        filterList.add(region);
                    }
                }

                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Regroups the matched countries the same way as the constructor, then refills
            // dataList and notifies the ListView. An empty result leaves no rows at all, not even
            // headers.
            filteredList = (List<Country>) filterResults.values;

            Map<String, List<Country>> filteredGroupMap = new TreeMap<>();
            for (Country region : filteredList) {
                String group = region.getGroup();
                if (!filteredGroupMap.containsKey(group)) {
                    filteredGroupMap.put(group, new ArrayList<>());
                }
                List<Country> groupList = filteredGroupMap.get(group);
                if (null == groupList) {
                    groupList = new ArrayList<>();
                }
                groupList.add(region);
            }

            // dataList is final and also read by getView, so it is cleared and refilled in place
            // rather than replaced.
            dataList.clear();
            for (String group : filteredGroupMap.keySet()) {
                dataList.add(group);
                dataList.addAll(filteredGroupMap.get(group));
            }
            notifyDataSetChanged();
        }
    }

    private static class HeaderViewHolder {
        TextView nameTv;
    }

    private static class RegionViewHolder {
        TextView nameTv;
        TextView dialCodeTv;
    }
}
