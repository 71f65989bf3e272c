/*
 * Offline maps screen. It sets its title and hides the float button after the inherited view
 * setup. It then builds a map offline fragment with its own new presenter and returns that
 * fragment as the first fragment.
 */
package com.meldara.hiqiipe.settings;

import android.os.Bundle;
import android.view.View;

import com.meldara.application.AppActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.mapmanager.presenter.MapOfflinePresenter;
import com.meldara.gis.mapmanager.view.MapOfflineFragment;
import com.meldara.hiqiipe.R;

/**
 * 离线地图
 */
public class OfflineActivity extends AppActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_offline_maps));
        mFloatButton.setVisibility(View.GONE);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        MapOfflineFragment mMapOfflineFragment = new MapOfflineFragment();
        // The presenter and the fragment refer to each other. The presenter receives the fragment
        // and this activity in its constructor, and the fragment receives the presenter through
        // setPresenter on the next line.
        MapOfflinePresenter mMapOfflinePresenter = new MapOfflinePresenter(this, mMapOfflineFragment);
        mMapOfflineFragment.setPresenter(mMapOfflinePresenter);
        return mMapOfflineFragment;
    }
}
