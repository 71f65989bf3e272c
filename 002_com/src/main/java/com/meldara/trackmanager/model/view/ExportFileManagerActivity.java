/*
 * Activity that shows a FileManagerFragment under a toolbar with an up arrow and no floating
 * button. getFirstFragment creates the fragment, swaps it into the container and keeps a reference
 * to it. onKeyDown forwards every key event to that same instance, so key handling relies on
 * getFirstFragment having run first. The up arrow finishes the activity and then still passes the
 * item to the superclass.
 */
package com.meldara.trackmanager.model.view;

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
import com.meldara.controlset.base.BaseFragment;
import com.meldara.trackmanager.R;
import com.meldara.utils.file.FileManagerFragment;

public class ExportFileManagerActivity extends AppActivity {

    private FileManagerFragment mFileManagerFragment;

    @Override
    protected void initView() {
        mToolbar = (Toolbar) this.findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.export_file_manager_activity));

        mContainer = (FrameLayout) this.findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) this.findViewById(R.id.layout_container);

        mFloatButton      = (ButtonFloat) this.findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    private FileManagerFragment initData() {
        // newInstance is given null; the field is overwritten on each call, so later key events go
        // to the newest fragment.
        mFileManagerFragment = FileManagerFragment.newInstance(null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_fragmentContainer, mFileManagerFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the cost of the change being lost if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss(); //finally submit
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
            case android.R.id.home:// 进行返回
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mFileManagerFragment.onKeyDown(keyCode, event);
        return false;
    }
}
