/*
 * Hosts the device registration screen: it sets up a toolbar with an up arrow, hides the floating
 * button, fixes the screen orientation from the launching intent and places one
 * GpsDeviceRegistFragment in the fragment container. The keep-screen-on window flag follows
 * another intent extra, checked on each resume. The fragment is added under CURRENT_FRAGMENT_TAG
 * so getLastData can find it again after the activity is recreated, and the up arrow simply
 * finishes the activity.
 */
package com.meldara.gpsmanager.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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

/**
 * Description: 设备注册界面
 */
public class GpsDeviceRegistActivity extends BaseActivity {

	/**
	 * Tag under which initData adds the fragment and getLastData looks it up; both places must use
	 * this same value.
	 */
	protected static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";
	private static final String TAG = GpsDeviceRegistActivity.class.getSimpleName();
	/**
	 * Reference to the hosted fragment; set by initData or, after recreation, restored from the
	 * fragment manager by tag.
	 */
	private GpsDeviceRegistFragment mGpsDeviceRegistFragment;

	private boolean mIsScreenOn;

	@Override
	protected void initView() {
		super.initView();
		mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.layout_device_regist_title));
		mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
		mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
		mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
		mFloatButton.setVisibility(View.GONE);

		try {
			// 0: portrait, 1: landscape, 2: follow the sensor
			int orientation = getIntent().getIntExtra("Orientation_Tag", 1);
			// A missing extra defaults to 1, so the screen is landscape unless the caller says
			// otherwise; any value other than 0, 1 or 2, such as 5, falls back to portrait.
			switch (orientation) {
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
			LogUtil.addError(e, TAG, "onCreate");
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, not only at creation; a missing extra counts as true and keeps the
        // screen on.
        mIsScreenOn = getIntent().getBooleanExtra("ScreenOn_Tag", true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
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

	private BaseFragment initData() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		mGpsDeviceRegistFragment = GpsDeviceRegistFragment.newInstance();
		// replace clears the container first, so calling this again still leaves one registration
		// fragment in it.
		transaction.replace(R.id.frameLayout_fragmentContainer, mGpsDeviceRegistFragment, CURRENT_FRAGMENT_TAG);
		// commitAllowingStateLoss lets the commit go through even after the activity state has
		// been saved, at the cost that this transaction may not survive a restore.
		transaction.commitAllowingStateLoss();
		return mGpsDeviceRegistFragment;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()){
			case android.R.id.home:
				exitActivity();
				break;
			default:
				break;
		}
		// After finishing on the up arrow, the event is still passed to the superclass and its
		// return value is handed back.
		return super.onOptionsItemSelected(item);
	}

	private void exitActivity(){
		finish();
	}

	@Override
	protected void getLastData(Bundle savedInstanceState) {
		super.getLastData(savedInstanceState);
		// Only on recreation, and only when initData has not already set the field, is the
		// fragment recovered by its tag; otherwise the field is left untouched.
		if (savedInstanceState != null) {
			if (mGpsDeviceRegistFragment == null) {
				mGpsDeviceRegistFragment = (GpsDeviceRegistFragment) getSupportFragmentManager()
						.findFragmentByTag(CURRENT_FRAGMENT_TAG);
			}
		}
	}
}
