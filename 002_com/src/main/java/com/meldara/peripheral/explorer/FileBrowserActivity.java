/*
 * Hosts a FileBrowserFragment that shows a given list of file paths filtered by one extension. On
 * a fresh start it reads a Bundle from the launching intent and, when both the path list and the
 * extension are present, puts a new fragment into the container under a fixed tag. An empty list
 * closes the activity at once. The list and extension are written to the saved state and read back
 * on recreation, and the fragment already attached is found again by its tag. The toolbar gets a
 * back arrow and a title, and the floating button is hidden.
 */
package com.meldara.peripheral.explorer;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.peripheral.R;

import java.util.ArrayList;

/**
 * File browser activity, browse multiple types of files. Filter by extension
 */
public class FileBrowserActivity extends BaseActivity {
    /**
     * Also used as the key of the Bundle extra in the launching intent, so a launcher must store
     * its arguments under this class's simple name.
     */
    private static final String TAG = FileBrowserActivity.class.getSimpleName();

    private static final String ARG_FILE_PATH_LIST = "Arg_File_Path_List";
    private static final String ARG_FILE_EXTENSION = "Arg_File_Extension";
    private static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";

    private FileBrowserFragment mFileBrowserFragment;
    private ArrayList<String> mFilePaths;
    private String mFileExtension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            initParameters();
        }
    }

    protected void initParameters() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra(TAG);
            if (bundle != null) {
                mFilePaths = bundle.getStringArrayList(ARG_FILE_PATH_LIST);
                mFileExtension = bundle.getString(ARG_FILE_EXTENSION);
            }
        }

        // If either value is missing, no fragment is added and the container stays empty.
        if (mFilePaths != null && mFileExtension != null) {
            // An empty list finishes the activity and returns before any fragment or transaction
            // is created.
            if (mFilePaths.isEmpty()) {
                exitActivity();
                return;
            }
            mFileBrowserFragment = new FileBrowserFragment();
            // newInstance stores the list and extension in the fragment's arguments, which the
            // fragment reads in its own onCreate.
            mFileBrowserFragment = FileBrowserFragment.newInstance(mFilePaths, mFileExtension);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // The tag lets getLastData find this same fragment after the activity is recreated.
            transaction
                    .replace(R.id.frameLayout_fragmentContainer, mFileBrowserFragment, CURRENT_FRAGMENT_TAG);
            // Commits even if the activity state has already been saved, instead of throwing; the
            // change can then be lost on a later restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initView() {

        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.activity_file_browser));

        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);

        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow finishes the activity, then the superclass handler still runs.
            case android.R.id.home:
                exitActivity();
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void exitActivity() {
        finish();
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void getLastData(Bundle savedInstanceState) {
        super.getLastData(savedInstanceState);
        // On recreation the fragment manager has already re-attached the fragment, so it is looked
        // up by tag instead of being created again.
        if (savedInstanceState != null) {
            mFilePaths = savedInstanceState.getStringArrayList(ARG_FILE_PATH_LIST);
            mFileExtension = savedInstanceState.getString(ARG_FILE_EXTENSION);
            if (mFileBrowserFragment == null) {
                mFileBrowserFragment = (FileBrowserFragment) getSupportFragmentManager()
                        .findFragmentByTag(CURRENT_FRAGMENT_TAG);
            }
        }
    }

    @Override
    protected void saveCurrentData(Bundle outState) {
        super.saveCurrentData(outState);
        // Saved so getLastData can restore them; a null list or extension is saved as null.
        outState.putStringArrayList(ARG_FILE_PATH_LIST, mFilePaths);
        outState.putString(ARG_FILE_EXTENSION, mFileExtension);
    }
}
