/*
 * A vertical list of satellite entries shown through a RecyclerView inside an inflated layout. The
 * constructor builds the adapter over an empty list. setGpsSatelliteList sorts incoming data and
 * hands it to the adapter, and clearGpsSatelliteList empties it; both refresh the whole list.
 */
package com.meldara.gpsmanager.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.meldara.communication.object.Satellite;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.adapter.SatellitesDetailViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SatellitesDetailView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private Context mContext;
    private SatellitesDetailViewAdapter mSatellitesDetailViewAdapter;
    private List<Satellite> mGpsSatelliteList;

    public SatellitesDetailView(Context context) {
        this(context, null);
    }

    public SatellitesDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.satellite_details_view, this, true);
        initParameters();
    }

    /**
     * Runs from the constructor after inflation, since findViewById needs the inflated layout.
     */
    private void initParameters() {
        if (mGpsSatelliteList == null) {
            mGpsSatelliteList = new ArrayList<Satellite>();
        }
        if (!mGpsSatelliteList.isEmpty()) {
            mGpsSatelliteList.clear();
        }
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_satellite_detail_items);
        mSatellitesDetailViewAdapter = new SatellitesDetailViewAdapter(mContext, mGpsSatelliteList);
        // The SNR width is 30% of the screen width, e.g. 324 px on a 1080 px screen.
        mSatellitesDetailViewAdapter.setSNRWidth(screenWidth * 3 / 10);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mSatellitesDetailViewAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);
    }

    public void setGpsSatelliteList(List<Satellite> list) {
        // A null list is ignored and the current entries stay. The list is sorted in place and
        // kept by reference, so the caller's list is changed and can later be emptied by
        // clearGpsSatelliteList.
        if (list != null) {
            // Collections.sort is stable, so sorting by Type first and then by Prn orders entries
            // by Prn, with equal Prns kept in Type string order; (Prn 5, Type 2) and (Prn 5, Type
            // 1) end as Type 1, then Type 2.
            Collections.sort(list, new Comparator<Satellite>() {
                public int compare(Satellite o1, Satellite o2) {
                    return String.valueOf(o1.Type).compareTo(String.valueOf(o2.Type));

                }
            });
            // 按卫星号升序
            Collections.sort(list,new Comparator<Satellite>() {
                public int compare(Satellite o1, Satellite o2) {
                    if(o1.Prn > o2.Prn) {
                        return 1;
                    }else if(o1.Prn == o2.Prn) {
                        return 0;
                    }else {
                        return -1;
                    }
                }
            });
            mGpsSatelliteList = list;
            setData(mGpsSatelliteList);
        }
    }

    /**
     * Clears the stored list in place, which after setGpsSatelliteList is the caller's list.
     */
    public void clearGpsSatelliteList() {
        mGpsSatelliteList.clear();
        setData(mGpsSatelliteList);
    }

    private void setData(List<Satellite> list) {
        // notifyDataSetChanged rebinds every row rather than computing individual changes.
        mSatellitesDetailViewAdapter.setGpsSatelliteList(list);
        mSatellitesDetailViewAdapter.notifyDataSetChanged();
    }
}
