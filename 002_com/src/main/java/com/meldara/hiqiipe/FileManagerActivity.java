/*
 * Shows a FileManagerFragment that is filtered by the file type names passed in the launching
 * intent under "mSupportFileType". initView reads that filter and wires the toolbar and container
 * views itself, and the getFirstFragment override hands the filter to a new fragment in the
 * container. Every key press is forwarded to the fragment.
 */
package com.meldara.hiqiipe;

import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.utils.file.FileManagerFragment;

/**
 * Fragment包含的activity
 */
public class FileManagerActivity extends AppActivity {

    private FileManagerFragment mFileManagerFragment;

    /**
     * Null when the launching intent has no "mSupportFileType" extra; it is passed unchanged to
     * FileManagerFragment.newInstance.
     */
    private String[] mSupportNames;

    @Override
    protected void initView() {
        //接收从别的activity传递过来的过滤文件类型
        mSupportNames = getIntent().getStringArrayExtra("mSupportFileType");
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.file_manager_activity));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        //设置fab按钮可见性,但是本模块，没有fab按钮交互
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    private FileManagerFragment initData() {
        // replace fragment
        //新的碎片，将其替换到这里
        mFileManagerFragment = FileManagerFragment.newInstance(mSupportNames);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.frameLayout_fragmentContainer, mFileManagerFragment);
        mTransaction.commitAllowingStateLoss();
        return mFileManagerFragment;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the fragment, which must already be set by getFirstFragment; returning
        // false without calling super skips the activity's own key handling, including back.
        mFileManagerFragment.onKeyDown(keyCode, event);
        return false;
    }


}
