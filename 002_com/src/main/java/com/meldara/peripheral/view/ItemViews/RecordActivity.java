/*
 * Hosts a RecordFragment in the container view, built from the ToolsItemInfo passed in the
 * launching intent, and hands it the presenter. Activity results and key presses are forwarded to
 * that fragment, which decides when to finish. The ToolsItemInfo is saved with the instance state,
 * and after recreation the fragment is found again by its tag and given the presenter anew.
 */
package com.meldara.peripheral.view.ItemViews;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.meldara.peripheral.R;
import com.meldara.peripheral.base.PeripheralActivity;
import com.meldara.peripheral.model.ToolsItemInfo;

public class RecordActivity extends PeripheralActivity {

	private RecordFragment mRecordFragment;

	@Override
	protected void initParameters() {
		// The same string serves both as the intent's bundle-extra key and as the key inside that
		// bundle.
		String tag = getString(R.string.activity_tools_record);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getBundleExtra(tag);
			if (bundle != null) {
				mToolsItemInfo = (ToolsItemInfo) bundle.getSerializable(tag);
				new RecordFragment();
				mRecordFragment = RecordFragment.newInstance(mToolsItemInfo);
				mRecordFragment.setPresenter(mIMediaToolsPresenter);

				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				fragmentTransaction.replace(R.id.fl_peripheral_container,
						mRecordFragment, "Current_Fragment_Tag");
				// commitAllowingStateLoss lets the commit go through even after the state has been
				// saved, at the cost of the change being lost if that state is restored.
				fragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mRecordFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void exitActivity() {
		finish();
	}

	@Override
	protected void getLastData(Bundle savedInstanceState) {
		super.getLastData(savedInstanceState);
		if (savedInstanceState != null) {
			mToolsItemInfo = (ToolsItemInfo) savedInstanceState
					.getSerializable("Current_Tools_Setting_Info");
			if (mToolsItemInfo != null && mRecordFragment == null) {
				// The fragment manager brings the fragment back under the tag set in
				// initParameters; the presenter is not part of the saved state, so it is set
				// again.
				mRecordFragment = (RecordFragment) getSupportFragmentManager().findFragmentByTag("Current_Fragment_Tag");
				mRecordFragment.setPresenter(mIMediaToolsPresenter);
			}
		}
	}

	@Override
	protected void saveCurrentData(Bundle outState) {
		super.saveCurrentData(outState);
		outState.putSerializable("Current_Tools_Setting_Info", mToolsItemInfo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// instanceof is false for null, so key presses before the fragment exists return false.
		if (mRecordFragment instanceof RecordFragment) {
			return mRecordFragment.onKeyDown(keyCode, event);
		}
		return false;
	}
}
