/*
 * Feeds a list view from a list of offline-map city records, held by reference. Each row shows the
 * record's name and its package size, and the position doubles as the item id. A null list yields
 * no rows, so getItem and getView are never reached with it.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.meldara.gis.mapmanager.R;

import java.util.List;

/**
 * The city lists of the offline-map screen: city name and package size of each record.
 */
public class BaiduMapLoadAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<MKOLSearchRecord> mCityList;

    public BaiduMapLoadAdapter(Context context, List<MKOLSearchRecord> cityList) {
        mInflater = LayoutInflater.from(context);
        mCityList = cityList;
    }

    @Override
    public int getCount() {
        return mCityList != null ? mCityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated without a parent only when no recycled view comes in. A recycled
            // row keeps its old texts until both are overwritten below.
            convertView = mInflater.inflate(R.layout.layout_offlinemap_city_item, null);
        }
        // Size is the record's byte count divided by 1024 twice, shown with one decimal: 1572864
        // bytes shows as 1.5M.
        MKOLSearchRecord record = mCityList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_offline_city_name)).setText(record.cityName);
        ((TextView) convertView.findViewById(R.id.tv_offline_city_size)).setText(String.format("%.1fM", record.size / 1024.0 / 1024.0));
        return convertView;
    }
}
