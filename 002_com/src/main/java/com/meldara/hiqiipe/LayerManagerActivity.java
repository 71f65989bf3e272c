package com.meldara.hiqiipe;

import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.application.GlobalManager;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.datamanager.presenter.DataManagerPresenterIml;
import com.meldara.datamanager.view.ElementListFragment;
import com.meldara.datamanager.view.IElementActivityCallBack;
import com.meldara.gis.projectmanager.presenter.LayerSettingPresenterImpl;
import com.meldara.gis.projectmanager.view.IActivityResultCallBack;
import com.meldara.gis.projectmanager.view.LayerManagerFragment;
import com.meldara.gis.projectmanager.view.LayerSettingFragment;
import com.meldara.utils.file.DirectoryManager;

import java.util.ArrayList;

/**
 * Hosts LayerManagerFragment, opened by class name. With "select_edit_layer" the chosen layer
 * goes back to the caller (request 2004) as "edit_layer_name"; otherwise it opens the layer
 * settings, the element list and the element attribute form.
 */
public class LayerManagerActivity extends AppActivity implements IActivityResultCallBack, IElementActivityCallBack {
    public static final String SELECT_EDIT_LAYER = "select_edit_layer";
    public static final String EDIT_LAYER_NAME = "edit_layer_name";

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.map_toolbar_edit_layer_name));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
    }

    private String getSymbolPath() {
        return GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_file_system_msf);
    }

    private String getFontPath() {
        return GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_font);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        String editLayerName = getIntent().getStringExtra(EDIT_LAYER_NAME);
        boolean isSelectEditLayer = getIntent().getBooleanExtra(SELECT_EDIT_LAYER, false);
        LayerManagerFragment fragment = LayerManagerFragment.newInstance(editLayerName, getSymbolPath(), getFontPath(),
                false, editLayerName, isSelectEditLayer);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, fragment);
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void show() {
        invalidateOptionsMenu();
    }

    @Override
    public void elementProperty(String name, int type) {
        showElementDetail(name, type);
    }

    @Override
    public void showElementDetail(String layerName, int featureId) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(featureId);
        Intent intent = new Intent(this, ElementDetailActivity.class);
        intent.putExtra(ElementDetailActivity.TAG_LAYER_NAME, layerName);
        intent.putIntegerArrayListExtra(ElementDetailActivity.TAG_FEATURE_IDS, ids);
        startActivity(intent);
    }

    @Override
    public void layerElement(String path, String name) {
        ElementListFragment fragment = ElementListFragment.newInstance(path, null, name);
        fragment.setPresenter(new DataManagerPresenterIml(this, fragment));
        showFragment(fragment);
    }

    @Override
    public void layerElement(String path) {
        layerElement(path, null);
    }

    @Override
    public void layerSetting(String path) {
        LayerSettingFragment fragment = LayerSettingFragment.newInstance(path, getSymbolPath(), getFontPath());
        fragment.setPresenter(new LayerSettingPresenterImpl(fragment));
        showFragment(fragment);
    }

    @Override
    public void changeEditLayer(String path) {
        Intent data = new Intent();
        data.putExtra(EDIT_LAYER_NAME, path);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return GlobalManager.getDirectoryManager();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
