/*
 * Shows a DiastimeterFragment in its own screen with a toolbar and a back arrow. initView wires
 * the toolbar and container views and hides the floating button. The getFirstFragment override
 * builds the fragment and places it in the container. Home closes the screen.
 */
package com.meldara.hiqiipe;

import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.dam.AppActivity;
import com.meldara.gis.mapmanager.view.DiastimeterFragment;

public class DiastimeterActivity extends AppActivity {

    private DiastimeterFragment mDiastimeterFragment;

    @Override
    protected void initView() {
        // initView does not call super.initView, so it assigns mToolbar, mContainer,
        // mContentContainer and mFloatButton itself from this layout.
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.fragment_diastimeter_title));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        //设置fab按钮可见性,但是本模块，没有fab按钮交互
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    /**
     * Each call creates a new fragment and replaces whatever the container holds;
     * commitAllowingStateLoss lets the commit go through even after state has been saved, but that
     * change can then be lost on restore.
     */
    private DiastimeterFragment initData() {
        // replace fragment
        //新的碎片，将其替换到这里
        mDiastimeterFragment = DiastimeterFragment.newInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.frameLayout_fragmentContainer, mDiastimeterFragment);
        mTransaction.commitAllowingStateLoss();
        return mDiastimeterFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
