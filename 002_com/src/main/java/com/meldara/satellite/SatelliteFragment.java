/*
 * Holds the satellite detail view inside the satellite screen and passes it each filtered
 * satellite list that the hosting activity receives.
 */
package com.meldara.satellite;

import android.os.Bundle;
import android.view.View;

import com.meldara.communication.object.Satellite;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gpsmanager.view.widget.SatellitesDetailView;

import java.util.ArrayList;
import java.util.List;

public class SatelliteFragment extends BaseFragment {
    //region 带参数的实例化类及参数
    private static SatelliteFragment mInStance = null;
    private static final String ARG_GPS_SATELLITE_INFO = "GpsSatelliteInfo";
    /**
     * Each call replaces the static instance and stores the list as a Serializable argument under
     * ARG_GPS_SATELLITE_INFO, so a later call drops the reference to the earlier fragment.
     */
    public static synchronized SatelliteFragment newInstance(ArrayList<Satellite> list) {
        mInStance = new SatelliteFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_GPS_SATELLITE_INFO, list);
        mInStance.setArguments(args);
        return mInStance;
    }
    //endregion
    private SatellitesDetailView mSatellitesDetailView;
    private List<Satellite> mGpsSatellites;

    public SatelliteFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    /**
     * initView must have run first, because the list goes straight to mSatellitesDetailView; the
     * view gets the same list object the activity already filtered.
     */
    public void setGpsSatellites(List<Satellite> gpsSatellites) {
        this.mGpsSatellites = gpsSatellites;
        mSatellitesDetailView.setGpsSatelliteList(gpsSatellites);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static slot is cleared only when it still points at this fragment, so destroying an
        // older instance cannot drop a newer one made by newInstance.
        synchronized (SatelliteFragment.class) {
            if (mInStance == this) {
                mInStance = null;
            }
        }
    }
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mSatellitesDetailView = rootView.findViewById(R.id.sdv_satellites_detail);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_satellite;
    }
}
