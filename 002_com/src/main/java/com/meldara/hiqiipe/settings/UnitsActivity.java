/*
 * Shows the units settings screen. getFirstFragment creates the units fragment with the settings
 * presenter and places it in the detail container, and exitActivity saves its settings before
 * closing.
 */
package com.meldara.hiqiipe.settings;

import android.support.v4.app.FragmentTransaction;

import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.view.ItemViews.UnitsFragment;
import com.meldara.hiqiipe.R;

public class UnitsActivity extends SystemSettingItemBaseActivity {

	//region 初始化变量
	private UnitsFragment mUnitsFragment;
	@Override
	protected void initParameters() {

	}
	//endregion

	//region 初始化和设置视图
	//设置当前页面标题
	@Override
	protected void setCurrentViewTitle() {
		getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_units));
	}

	//退出Activity
	@Override
	protected void exitActivity() {
		// Depends on getFirstFragment having assigned the fragment before the screen exits.
		mUnitsFragment.saveSettings();
		finish();
    }

	//endregion

	//region 获取不同的Fragment
	@Override
	protected BaseFragment getFirstFragment() {
		new UnitsFragment();
		mUnitsFragment = UnitsFragment.newInstance();
		mUnitsFragment.setPresenter(mISystemSettingsPresenter);
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// Uses replace rather than add, so any fragment already in the container is removed first.
		mFragmentTransaction.replace(R.id.fl_system_setting_item_details, mUnitsFragment);
		mFragmentTransaction.commitAllowingStateLoss();

		return mUnitsFragment;
	}
	//endregion
}
