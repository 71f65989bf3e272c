/*
 * Expandable list adapter over two parallel lists owned by the fragment: group labels and the
 * child modules of each group. Group rows show the label and an arrow that reflects whether the
 * group is expanded. Each child row is a BaiduOfflineChild view that receives the offline map and
 * the refresh callback when the row is created, then is rebound to the module at its position. The
 * callback must therefore be set before child rows are first built.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.meldara.gis.mapmanager.R;
import com.meldara.gis.mapmanager.model.BaiduOfflineMapModule;

import java.util.List;

public class BaiduOfflineExpandableAdapter extends BaseExpandableListAdapter {
    private MKOfflineMap mOffline;
    private List<String> itemsProvince;
    private List<List<BaiduOfflineMapModule>> itemsProvinceCity;
    /**
     * Handed to each BaiduOfflineChild only when its row is created, so setting it later does not
     * reach rows that already exist.
     */
    private BaiduMapOfflineFragment.OnRefershCitiesListCallback mOnRefershCitiesListCallback;

    private LayoutInflater inflater;
    private Context mContext;

    public BaiduOfflineExpandableAdapter(Context mContext, MKOfflineMap mOffline, List<String> itemsProvince, List<List<BaiduOfflineMapModule>> itemsProvinceCity) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.mOffline = mOffline;
        this.itemsProvince = itemsProvince;
        this.itemsProvinceCity = itemsProvinceCity;
    }

    @Override
    public int getGroupCount() {
        // Only the group list is null-checked; getChildrenCount assumes itemsProvinceCity has an
        // entry for every group.
        return itemsProvince != null ? itemsProvince.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itemsProvinceCity.get(groupPosition) != null ? itemsProvinceCity.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemsProvince.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itemsProvinceCity.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are just their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        // A new group row is inflated without a parent, and its views are cached in a holder
        // stored in the tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_offlinemap_group_item, null);
            groupHolder = new GroupViewHolder();
            groupHolder.tvProvinceName = (TextView) convertView.findViewById(R.id.tv_province_name);
            groupHolder.ivGroupImage = (ImageView) convertView.findViewById(R.id.iv_group_image);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.tvProvinceName.setText(itemsProvince.get(groupPosition));
        if (isExpanded) {
            // Shows toparrow while the group is expanded and downarrow while it is collapsed.
            groupHolder.ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.toparrow));
        } else {
            groupHolder.ivGroupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.downarrow));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder mHolder = null;
        // A recycled row keeps its BaiduOfflineChild, along with the map and callback it was
        // created with; only the city is rebound below.
        if (convertView != null) {
            mHolder = (ChildViewHolder) convertView.getTag();
        } else {
            mHolder = new ChildViewHolder();
            BaiduOfflineChild mOfflineChild = new BaiduOfflineChild(mContext, mOffline);
            mOfflineChild.setOnGetCitiesListCallback(mOnRefershCitiesListCallback);
            convertView = mOfflineChild.getOffLineChildView();
            mHolder.mOfflineChild = mOfflineChild;
            convertView.setTag(mHolder);
        }
        // Rebinds the row to the module at this group and child position, whether the row is new
        // or recycled.
        mHolder.mOfflineChild.setOffLineCity(itemsProvinceCity.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView tvProvinceName;
        ImageView ivGroupImage;
    }

    private class ChildViewHolder {
        private BaiduOfflineChild mOfflineChild;
    }

    /**
     * Must be called before the list first builds child rows, since the callback is only passed on
     * at row creation.
     */
    public void setOnGetCitiesListCallback(BaiduMapOfflineFragment.OnRefershCitiesListCallback mOnRefershCitiesListCallback) {
        this.mOnRefershCitiesListCallback = mOnRefershCitiesListCallback;
    }
}
