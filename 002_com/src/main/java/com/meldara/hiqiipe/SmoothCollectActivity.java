/*
 * Builds the smoothed-collection screen: a toolbar with an up arrow, a hidden floating button, and
 * one SmoothCollectFragment in the fragment container. initData reads the map type and edit-layer
 * geometry type from the launching intent, creates the presenter from this activity and the
 * fragment, configures it, and only then hands it to the fragment before committing the
 * transaction.
 */
package com.meldara.hiqiipe;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.mapmanager.Entity.GeoType;
import com.meldara.gis.mapmanager.presenter.ISmoothCollectPresenter;
import com.meldara.gis.mapmanager.presenter.SmoothCollectPresenterImpl;
import com.meldara.gis.mapmanager.view.SmoothCollectFragment;

/**
 * Hosts SmoothCollectFragment, opened by class name from the smoothed-collection plugins with the
 * edit layer's geometry type and the current map type (0 Baidu, 1 Google, 2 engine map).
 */
public class SmoothCollectActivity extends AppActivity {
    private SmoothCollectFragment mSmoothCollectFragment;

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.collect_model_type_smooth));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    private SmoothCollectFragment initData() {
        // Falls back to 2 when the intent carries no map type.
        int currentMap = getIntent().getIntExtra(getString(R.string.collect_current_map), 2);
        // Null if the extra is absent; that null goes to the presenter as is.
        GeoType geoType = (GeoType) getIntent().getSerializableExtra(SmoothCollectFragment.CURRENT_EDIT_LAYER_TYPE_TAG);
        mSmoothCollectFragment = SmoothCollectFragment.newInstance();
        ISmoothCollectPresenter presenter = new SmoothCollectPresenterImpl(this, mSmoothCollectFragment);
        presenter.setCurrentMapType(currentMap);
        presenter.setCurrentEditLayerType(geoType);
        mSmoothCollectFragment.setPresenter(presenter);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, mSmoothCollectFragment);
        // Runs even if state was already saved, at the cost that this replacement may be lost when
        // the activity is restored.
        transaction.commitAllowingStateLoss();
        return mSmoothCollectFragment;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // Each call creates, wires and commits a new fragment and presenter.
        return initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen; the item is still passed to the superclass afterwards.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
