/*
 * Hosts StaticFileManageFragment under a toolbar with an up arrow. Orientation and keep-screen-on
 * come from the intent extras sent by StaticCollectionFragment. The fragment is placed by tag, and
 * the tag lets the field be found again after recreation. A back press first leaves the fragment's
 * delete mode before closing the screen.
 */
package com.meldara.gpsmanager.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gpsmanager.R;
import com.meldara.log.LogUtil;

public class StaticFileManageActivity extends BaseActivity {
    private static final String TAG = StaticFileManageActivity.class.getSimpleName();
    private StaticFileManageFragment mStaticFileManageFragment;
    private boolean mIsScreenOn;
    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_external_gps_menu_static_files));


        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        try {
            // A missing extra defaults to 1 (landscape); values other than 0, 1 and 2 fall back to
            // portrait. Exceptions are logged and the default orientation is kept.
            switch (getIntent().getIntExtra("Orientation_Tag", 1)) {
                case 0: // portrait
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
                case 1: // landscape
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
                case 2: // sensor
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
                default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            }
        }catch(Exception e){
            LogUtil.addError(e,TAG,"onCreate");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, and a missing extra defaults to keeping the screen on; the flag is
        // added or cleared on the window each time.
        mIsScreenOn = getIntent().getBooleanExtra("ScreenOn_Tag", true);
        if(mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }


    /**
     * Replaces whatever is in the container and tags it, so getLastData can look it up later.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private BaseFragment initData(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mStaticFileManageFragment = StaticFileManageFragment.newInstance();
        fragmentTransaction.replace(R.id.frameLayout_fragmentContainer, mStaticFileManageFragment, CURRENT_FRAGMENT_TAG);

        fragmentTransaction.commitAllowingStateLoss();
        return mStaticFileManageFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, but the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 功能：退出界面
     */
    private void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // With no fragment reference, the default back behaviour applies.
        if (mStaticFileManageFragment == null) {
            super.onBackPressed();
            return;
        }
        // When the fragment is in delete mode, the first back press only leaves that mode.
        if (mStaticFileManageFragment.getDeleteMode()) {
            mStaticFileManageFragment.cancleDeleteMode();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void getLastData(Bundle savedInstanceState) {
        super.getLastData(savedInstanceState);
        // After recreation, the field is re-attached by tag when it is still null, so
        // onBackPressed can reach the restored fragment.
        if (savedInstanceState != null) {
            if (mStaticFileManageFragment == null) {
                mStaticFileManageFragment =
                        (StaticFileManageFragment) getSupportFragmentManager().findFragmentByTag(CURRENT_FRAGMENT_TAG);
            }
        }
    }

    /**
     * Shared tag used by initData to add the fragment and by getLastData to find it again.
     */
    protected static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";
}
