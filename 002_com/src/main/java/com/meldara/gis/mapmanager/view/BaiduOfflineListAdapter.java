/*
 * Turns the fragment's list of offline cities, held by reference without copying, into rows built
 * by BaiduOfflineChild. Each row's child object is kept in the view tag and reused.
 */
package com.meldara.gis.mapmanager.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.meldara.gis.mapmanager.model.BaiduOfflineMapModule;

import java.util.List;

/**
 * The downloaded-cities page: one BaiduOfflineChild row per city of the fragment's list.
 */
public class BaiduOfflineListAdapter extends BaseAdapter {
    private Context mContext;
    private MKOfflineMap mOffline;
    private List<BaiduOfflineMapModule> mCities;
    /**
     * Handed to a child only when its row is created. It must therefore be set before the list
     * first draws rows, because rows made earlier keep the callback they got.
     */
    private BaiduMapOfflineFragment.OnRefershCitiesListCallback mOnRefershCitiesListCallback;

    public BaiduOfflineListAdapter(Context context, MKOfflineMap offline, List<BaiduOfflineMapModule> cities) {
        mContext = context;
        mOffline = offline;
        mCities = cities;
    }

    public void setOnGetCitiesListCallback(BaiduMapOfflineFragment.OnRefershCitiesListCallback callback) {
        mOnRefershCitiesListCallback = callback;
    }

    @Override
    public int getCount() {
        return mCities != null ? mCities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaiduOfflineChild child;
        if (convertView == null) {
            child = new BaiduOfflineChild(mContext, mOffline);
            child.setOnGetCitiesListCallback(mOnRefershCitiesListCallback);
            convertView = child.getOffLineChildView();
            // The tag links a recycled view back to its child, so a reused row is rebound instead
            // of rebuilt.
            convertView.setTag(child);
        } else {
            child = (BaiduOfflineChild) convertView.getTag();
        }
        // Rebinding on every call keeps a recycled row from showing the previous city.
        child.setOffLineCity(mCities.get(position));
        return convertView;
    }
}
