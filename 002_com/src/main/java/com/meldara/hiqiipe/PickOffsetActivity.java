/*
 * Hosts PickOffsetFragment for choosing an offset point and wires it to an
 * IPickOffsetPresenterImpl. The base class calls initView to set up the toolbar and containers and
 * getFirstFragment to build the fragment from the launching intent. The intent supplies the
 * current map type and the last OffsetData, both under keys taken from string resources. The
 * toolbar save item calls the fragment's saved method and the up arrow closes the screen.
 */
package com.meldara.hiqiipe;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.mapmanager.Entity.OffsetData;
import com.meldara.gis.mapmanager.presenter.IPickOffsetPresenter;
import com.meldara.gis.mapmanager.presenter.IPickOffsetPresenterImpl;
import com.meldara.gis.mapmanager.view.PickOffsetFragment;

public class PickOffsetActivity extends AppActivity {
    /**
     * Kept so the save menu item can reach the fragment; it is null until getFirstFragment has
     * run.
     */
    private PickOffsetFragment mPickOffsetFragment;

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_pick_offset_name));
        //设置全局信息
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout)findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat)findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    private PickOffsetFragment initData(){
        // Uses 2 when the intent carries no map-type extra.
        int currentMap = getIntent().getIntExtra(getString(R.string.collect_current_map), 2);
        OffsetData lastOffsetPoint = getIntent().getParcelableExtra(getString(R.string.pick_offset_data));
        mPickOffsetFragment = PickOffsetFragment.newInstance(lastOffsetPoint);
        IPickOffsetPresenter pickOffsetPresenter = new IPickOffsetPresenterImpl(this);
        // The map type is set on the presenter before the fragment receives it.
        pickOffsetPresenter.setMapType(currentMap);
        mPickOffsetFragment.setPresenter(pickOffsetPresenter);
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, mPickOffsetFragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        transaction.commitAllowingStateLoss();
        return mPickOffsetFragment;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pick_offset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Saving requires the fragment to exist; the call still falls through to the base
            // handling.
            case R.id.menu_pick_offset:
                mPickOffsetFragment.saved();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
