/*
 * Hosts a PPKCollectionFragment in the shared container, with a toolbar whose up arrow closes the
 * screen. The requested orientation and the keep-screen-on choice come from intent extras and are
 * stored in fields so that initData can pass both to PPKCollectionFragment.newInstance. Leaving
 * through the up arrow clears the keep-screen-on flag before finishing.
 */
package com.meldara.gpsmanager.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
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

public class PPKCollectionActivity extends BaseActivity {
    private static final String TAG = PPKCollectionActivity.class.getSimpleName();
    private PPKCollectionFragment mPPKCollectionFragment;

    private boolean mIsScreenOn;
    /**
     * Orientation code from the intent, kept so it can be forwarded to the fragment.
     */
    private int mOrientation;

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_external_gps_menu_ppk_collection));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        try {
            // 0: portrait, 1: landscape, 2: follow the sensor
            mOrientation = getIntent().getIntExtra("Orientation_Tag", 1);
            // A missing extra means 1, landscape; any unlisted value, such as 3, is treated as
            // portrait.
            switch (mOrientation) {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "initView()");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume; an absent extra counts as true.
        mIsScreenOn = getIntent().getBooleanExtra("ScreenOn_Tag", true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private BaseFragment initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets whatever the two fields hold at this moment; mIsScreenOn stays false
        // until onResume has read the extra, so the value passed depends on whether this runs
        // after a resume.
        mPPKCollectionFragment = PPKCollectionFragment.newInstance(mOrientation,
                mIsScreenOn);
        // Added without a tag, unlike the registration screen, and nothing in this activity looks
        // it up again after recreation.
        transaction.replace(R.id.frameLayout_fragmentContainer, mPPKCollectionFragment);
        transaction.commitAllowingStateLoss();

        return mPPKCollectionFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitActivity();
                break;
            default:
                break;
        }
        // The home event still goes to the superclass after finishing, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void exitActivity() {
        // The flag is cleared before finishing only when onResume had set it.
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        PPKCollectionActivity.this.finish();
    }
}
