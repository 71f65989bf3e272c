/*
 * Shows the list of settings in a framework preference fragment, with a toolbar search box that
 * sends queries to SystemSettingSearchResultsActivity. mGetDataCallBack fills intents for the
 * coordinate system and data dictionary screens from the first project in the list that getAllDESC
 * returns for "OpenTime". initView hands that callback both to the preference fragment and to
 * ToolsClassifyAdapter through a static setter. A fragment the framework has restored into the
 * container is reused; otherwise a new one is added.
 */
package com.meldara.hiqiipe.settings;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.application.AppActivity;
import com.meldara.application.GlobalManager;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.systemsetting.view.SystemSettingPrefFragment;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.adapter.IGetDataCallBack;
import com.meldara.peripheral.adapter.ToolsClassifyAdapter;

import java.util.List;

/**
 * 功能：显示设置列表。
 */
public class SystemSettingPrefActivity extends AppActivity {
    /**
     * This anonymous instance is created by a field initializer, so the project list is read once
     * when the activity object is constructed, before onCreate. Index 0 of that list is used. Both
     * methods leave the intent untouched when it is null or the list is null or empty.
     */
    private IGetDataCallBack mGetDataCallBack = new IGetDataCallBack() {
        List<Project> projects = (List<Project>) GlobalManager.getPublicDAL().getProjectBll().getAllDESC(Project.class, "OpenTime");

        @Override
        public void getCoordinateSystemActivityData(Intent intent) {
            if (intent != null && projects != null && projects.size() > 0) {
                String coordinateSystemPath = projects.get(0).getCoordinateSystem();
                // Keeps the text after the last "/": "/a/b/x.dam" gives "x.dam". With no "/",
                // lastIndexOf is -1, so the whole string is kept. An empty or null path falls back
                // to R.string.dir_dam_default_name.
                String mDamOldName = TextUtils.isEmpty(coordinateSystemPath) ?
                        getString(R.string.dir_dam_default_name) : coordinateSystemPath.substring(coordinateSystemPath.lastIndexOf("/") + 1, coordinateSystemPath.length());
                // These keys carry the default dam name, the project config file name, the old dam
                // name and the internal dam folder path for the screen that reads this intent.
                intent.putExtra("damDefaultName", getString(R.string.dir_dam_default_name));
                intent.putExtra("directoryManager", getString(R.string.dir_prjCfg_fileName));
                intent.putExtra("damOldName", mDamOldName);
                intent.putExtra("internalDamDirPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_ref));
            }
        }

        @Override
        public void getDicManagerActivityData(Intent intent) {
            if (intent != null && projects != null && projects.size() > 0) {
                String dicPath = projects.get(0).getDataDic();
                // Same rule as for the coordinate system: the text after the last "/", or
                // R.string.dir_dic_default_name when the path is empty.
                String mDicOldName = TextUtils.isEmpty(dicPath) ?
                        getString(R.string.dir_dic_default_name) : dicPath.substring(dicPath.lastIndexOf("/") + 1, dicPath.length());
                // For the dictionary screen these keys carry the dictionary folder, the old
                // dictionary name, and the msf and font folders taken from the directory manager.
                intent.putExtra("dicPath", GlobalManager.getDicDirPath());
                intent.putExtra("dicOldName", mDicOldName);
                intent.putExtra("msfPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_file_system_msf));
                intent.putExtra("fontPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_font));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_title));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        // The framework fragment manager is used here, matching the android.app fragment types
        // that SystemSettingPrefFragment is placed with.
        FragmentManager mFragmentManager = getFragmentManager();
        // After recreation the framework rebuilds the fragment in the container itself, so the
        // callback from this new activity instance has to be set on it again. Adding another
        // fragment would stack a second list in the same container.
        Fragment restoredFragment = mFragmentManager.findFragmentById(R.id.frameLayout_fragmentContainer);
        if (restoredFragment instanceof SystemSettingPrefFragment) {
            ((SystemSettingPrefFragment) restoredFragment).setGetDataCallBack(mGetDataCallBack);
        } else {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            SystemSettingPrefFragment systemSettingPrefFragment = new SystemSettingPrefFragment();
            systemSettingPrefFragment.setGetDataCallBack(mGetDataCallBack);
            transaction.add(R.id.frameLayout_fragmentContainer, systemSettingPrefFragment);
            transaction.commit();
        }
        // Because this is set on every initView, the adapter receives the callback of the newest
        // activity instance.
        ToolsClassifyAdapter.setIGetDataCallback(mGetDataCallBack);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_system_settings, menu);
        ((SearchView) menu.findItem(R.id.action_system_settings_search).getActionView()).setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(new ComponentName(this, SystemSettingSearchResultsActivity.class)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // AppActivity's setOverflowIconVisible adjusts the menu each time it opens, before super
        // handles it.
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Here home finishes directly, whereas the item screens route it through
                // exitActivity.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back key finishes and is still passed to super, whose result is returned. With the
     * search box open it only goes to super: AppCompat closes the box on the key's release.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !mToolbar.hasExpandedActionView()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
