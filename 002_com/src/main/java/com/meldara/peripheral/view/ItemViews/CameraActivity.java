/*
 * Hosts one camera fragment, a PhotographFragment or a VideoFragment, in fl_peripheral_container,
 * chosen by which bundle extra the launching intent carries. The CAMERA_MODE extra decides whether
 * that fragment may also switch to the other mode. The fragment is tagged "Current_Fragment_Tag",
 * so after recreation getLastData can find it and reattach the presenter, using the saved flag to
 * know its type. Exit, state saving and key presses are passed on to the current fragment.
 */
package com.meldara.peripheral.view.ItemViews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.meldara.peripheral.R;
import com.meldara.peripheral.base.PeripheralActivity;
import com.meldara.peripheral.model.ToolsItemInfo;

/**
 * 照相，录像图传的Activity
 * 
 *
 */
public class CameraActivity extends PeripheralActivity
{

	/**
	 * 在创建Activity时需要加载的Fragment
	 */
	private Fragment mFragment;

	/**
	 * 当前的Fragment是否是拍照的Fragment
	 */
	private boolean currentIsPhotographFragment;

	/**
	 * Activity创建时，所要使用的Fragment需要用到的标志
	 */
	private static final String CAMERA_MODE = "Camera_Mode";

	/**
	 * 启动该Activity时确定Fragment的标志
	 */
	private int mCurrentCameraMode = 0;

	/**
	 * 启动该Activity时可能传入的相机模式值
	 */
	private static final SparseIntArray CAMERA_MODE_VALUE = new SparseIntArray();
	/**
	 * Each key maps to itself, so get(1) is 1 and get(2) is 2; mode 1 disables video in the photo
	 * fragment, mode 2 disables photos in the video fragment, and 0 leaves both enabled.
	 */
	static
	{
		CAMERA_MODE_VALUE.append(0, 0);
		CAMERA_MODE_VALUE.append(1, 1);
		CAMERA_MODE_VALUE.append(2, 2);

	}

	/**
	 * 在保持当前Activity屏幕不锁屏时候需要使用的Key。
	 */
	public static final String SCREENON_TAG = "ScreenOn_Tag";
	private boolean mIsScreenOn = false;
	/**
	 * 保存当前Activity当前的Fragment的Boolean值的名称
	 */
	private static final String CURRENT_BOOLEAN_VALUE_OF_FRAGMENT = "Current_Boolean_Value_Of_Fragment";

	@Override
	protected void initParameters()
	{
		// Each string resource serves twice, as the intent extra name and as the key inside that
		// bundle.
		String boundlePhotograph = getString(R.string.activity_tools_photograph);
		String boundleVideo = getString(R.string.activity_tools_video);
		if (getIntent() != null)
		{
			Bundle dataPhotograph = getIntent().getBundleExtra(boundlePhotograph);
			Bundle dataVideo = getIntent().getBundleExtra(boundleVideo);
			this.mCurrentCameraMode = getIntent().getIntExtra(CAMERA_MODE, 0);
			// With neither bundle present no fragment is loaded and mFragment stays null; when
			// both are present the photo bundle wins.
			if (dataPhotograph != null || dataVideo != null)
			{
				if (dataPhotograph != null)
				{
					this.mToolsItemInfo = (ToolsItemInfo) dataPhotograph.getSerializable(boundlePhotograph);
					this.loadPhotographFragment(this.mToolsItemInfo);
					this.currentIsPhotographFragment = true;
				}
				else if (dataVideo != null)
				{
					this.mToolsItemInfo = (ToolsItemInfo) dataVideo.getSerializable(boundleVideo);
					this.loadVideoFragment(this.mToolsItemInfo);
					this.currentIsPhotographFragment = false;
				}
			}
		}
	}

	private void loadPhotographFragment(ToolsItemInfo itemInfo)
	{
		this.mFragment = new PhotographFragment();
		this.mFragment = PhotographFragment.newInstance(itemInfo);
		((PhotographFragment) this.mFragment).setPresenter(this.mIMediaToolsPresenter);
		if (this.mCurrentCameraMode == CAMERA_MODE_VALUE.get(1))
		{
			((PhotographFragment) this.mFragment).setVideoEnable(false);
		}
		else
		{
			((PhotographFragment) this.mFragment).setVideoEnable(true);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_peripheral_container, this.mFragment, "Current_Fragment_Tag");
		// commitAllowingStateLoss does not throw if the activity has already saved its state, but
		// such a commit can be lost on restore.
		transaction.commitAllowingStateLoss();

	}

	private void loadVideoFragment(ToolsItemInfo itemInfo)
	{
		this.mFragment = new VideoFragment();
		this.mFragment = VideoFragment.newInstance(itemInfo);
		((VideoFragment) this.mFragment).setPresenter(this.mIMediaToolsPresenter);
		if (this.mCurrentCameraMode == CAMERA_MODE_VALUE.get(2))
		{
			((VideoFragment) this.mFragment).setPhotographEnable(false);
		}
		else
		{
			((VideoFragment) this.mFragment).setPhotographEnable(true);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_peripheral_container, this.mFragment, "Current_Fragment_Tag");
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void exitActivity()
	{
		// currentIsPhotographFragment must match the real fragment type or the cast fails;
		// settings are saved before finish.
		if (this.currentIsPhotographFragment)
		{
			((PhotographFragment) this.mFragment).saveSettings();
		}
		else
		{
			((VideoFragment) this.mFragment).saveSettings();
		}
		this.finish();

	}

	@Override
	protected void getLastData(Bundle savedInstanceState)
	{
		super.getLastData(savedInstanceState);
		if (savedInstanceState != null)
		{
			// Defaults to the photo fragment when the flag is missing.
			this.currentIsPhotographFragment = savedInstanceState.getBoolean(CURRENT_BOOLEAN_VALUE_OF_FRAGMENT, true);
			this.mToolsItemInfo = (ToolsItemInfo) savedInstanceState.getSerializable("Current_Tools_Setting_Info");
			if (this.mToolsItemInfo != null)
			{
				if (this.currentIsPhotographFragment)
				{
					// The fragment manager recreates the fragment itself, so it is looked up by
					// tag and only the presenter is set again.
					if (this.mFragment == null)
					{
						this.mFragment = (PhotographFragment) getSupportFragmentManager().findFragmentByTag("Current_Fragment_Tag");
						((PhotographFragment) this.mFragment).setPresenter(this.mIMediaToolsPresenter);
					}
				}
				else
				{
					if (this.mFragment == null)
					{
						this.mFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("Current_Fragment_Tag");
						((VideoFragment) this.mFragment).setPresenter(this.mIMediaToolsPresenter);
					}
				}
			}
		}
	}

	@Override
	protected void saveCurrentData(Bundle outState)
	{
		super.saveCurrentData(outState);
		// Lets the fragment react first, then writes the flag and tool info under the keys
		// getLastData reads.
		if (this.currentIsPhotographFragment)
		{
			((PhotographFragment) this.mFragment).onStatusChanged();
		}
		else
		{
			((VideoFragment) this.mFragment).onStatusChanged();
		}
		outState.putBoolean(CURRENT_BOOLEAN_VALUE_OF_FRAGMENT, this.currentIsPhotographFragment);
		outState.putSerializable("Current_Tools_Setting_Info", mToolsItemInfo);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Any fragment that is not a PhotographFragment is treated as a VideoFragment, and its
		// result is returned without calling the superclass.
		if (this.mFragment instanceof PhotographFragment)
		{
			return ((PhotographFragment) this.mFragment).onKeyDown(keyCode, event);
		}
		else
		{
			return ((VideoFragment) this.mFragment).onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Keeps the screen on unless the intent sets SCREENON_TAG to false; the extra is read
		// again on every resume.
		this.mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
		if (this.mIsScreenOn)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

}
