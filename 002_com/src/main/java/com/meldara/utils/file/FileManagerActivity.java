/*
 * Hosts a file-manager fragment under a toolbar with an up button, hiding the floating action
 * button. The file types to support come from the "mSupportFileType" intent extra and are passed
 * to the fragment each time it is built.
 */
package com.meldara.utils.file;

import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.utils.R;

public class FileManagerActivity extends BaseActivity
{
	private String[] mSupportNames;
	private FileManagerFragment mFileManagerFragment;

	@Override
	protected void initView()
	{
		mSupportNames = getIntent().getStringArrayExtra("mSupportFileType");
		mToolbar = (Toolbar)findViewById(R.id.toolBar_top);
		this.setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.file_manager_activity));
		mContainer = (FrameLayout)findViewById(R.id.frameLayout_fragmentContainer);
		mContentContainer = (CoordinatorLayout)findViewById(R.id.layout_container);
		mFloatButton = (ButtonFloat)findViewById(R.id.btn_floatingAction);
		mFloatButton.setVisibility(View.GONE);
	}
	/**
	 * Builds a new fragment each time and replaces the container's contents;
	 * commitAllowingStateLoss lets the commit go through even after the state has been saved.
	 */
	private FileManagerFragment initData()
	{
		mFileManagerFragment = FileManagerFragment.newInstance(mSupportNames);
		FragmentTransaction
				fTransaction = getSupportFragmentManager().beginTransaction();
		fTransaction.replace(R.id.frameLayout_fragmentContainer,mFileManagerFragment);
		fTransaction.commitAllowingStateLoss();
		return mFileManagerFragment;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The fragment is rebuilt on every configuration change that reaches this activity.
		initData();
	}

	@Override
	protected BaseFragment getFirstFragment()
	{
		return initData();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId()){
			case android.R.id.home:
				// The toolbar's up button closes the activity; the item is still passed on to the
				// superclass.
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key press goes to the fragment; the superclass handler is skipped and the key is
		// reported as not handled.
		mFileManagerFragment.onKeyDown(keyCode,event);
		return false;
	}
}
