/*
 * Shows the system settings screen, with a toolbar carrying an up button and a search action, and
 * a list of setting categories read from the global setting manager. initView finds the toolbar
 * and containers and loads the categories, then initData binds them to a RecyclerView through
 * SystemSettingClassifyAdapter. The adapter is given a callback that fills the Intents for the
 * coordinate-system and dictionary screens. It adds resource paths and the file names the current
 * project uses. The search box is tied to the searchable configuration of
 * SystemSettingSearchResultsActivity, while typing on this screen filters nothing.
 */
package com.meldara.hiqiipe.settings;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.meldara.application.AppActivity;
import com.meldara.application.GlobalManager;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.systemsetting.adapter.SystemSettingClassifyAdapter;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.hiqiipe.R;
import com.meldara.peripheral.adapter.IGetDataCallBack;

import java.util.List;

public class SystemSettingsActivity extends AppActivity implements SearchView.OnQueryTextListener {

    //System Setting Model
    private List<SystemSettingClassify> mSystemSettingClassifies;
    private static ISystemSettingsPresenter mISystemSettingsPresenter;
    private List<SystemSettingInfo> mSystemSettingInfos;
    private SystemSettingInfo mSystemSettingInfo;

    //region UI
    private SearchView mSearchView;
    private RecyclerView mSettingsClassifyRecyclerView;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mToolbar = findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_title));
        mContainer = findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = findViewById(R.id.layout_container);
        mSettingsClassifyRecyclerView = findViewById(R.id.rv_settings);
        // Both the category list and the adapter content come from the application-wide setting
        // manager, so this screen keeps no copy of its own apart from this reference.
        mSystemSettingClassifies = GlobalManager.getSettingInfoManager().getSystemSettings();
        initData();
    }

    private void initData() {
        // With a null or empty category list no adapter or layout manager is set, and the
        // RecyclerView stays blank.
        if (mSystemSettingClassifies != null && !mSystemSettingClassifies.isEmpty()) {
            SystemSettingClassifyAdapter adapter = new SystemSettingClassifyAdapter(this, mSystemSettingClassifies);
            // The callback lets the adapter ask this activity to add extras to an Intent before it
            // starts the coordinate-system or dictionary screen.
            adapter.setGetDataCallBack(mGetDataCallBack);
            // A vertical LinearLayoutManager lists one category per row.
            mSettingsClassifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mSettingsClassifyRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * The project list is read once, in the field initializer when the activity object is built
     * and before onCreate runs, so later changes to the projects are not seen here. Both methods
     * use only element 0, the first of the list fetched in descending OpenTime order.
     */
    private IGetDataCallBack mGetDataCallBack = new IGetDataCallBack() {
        List<Project> projects = (List<Project>) GlobalManager.getPublicDAL().getProjectBll().getAllDESC(Project.class, "OpenTime");

        @Override
        public void getCoordinateSystemActivityData(Intent intent) {
            // A null Intent or an empty project list leaves the Intent without extras.
            if (intent != null && projects != null && projects.size() > 0) {
                String coordinateSystem = projects.get(0).getCoordinateSystem();
                // Keeps only the text after the last '/'; for "a/b/c.dam" that is "c.dam". Without
                // a slash, lastIndexOf gives -1, so the substring starts at 0 and the whole value
                // is kept. An empty or null value falls back to the default name resource.
                String damOldName = TextUtils.isEmpty(coordinateSystem) ? getString(R.string.dir_dam_default_name) : coordinateSystem.substring(coordinateSystem.lastIndexOf("/") + 1, coordinateSystem.length());
                intent.putExtra("damDefaultName", getString(R.string.dir_dam_default_name));
                intent.putExtra("directoryManager", getString(R.string.dir_prjCfg_fileName));
                intent.putExtra("damOldName", damOldName);
                // The directory manager resolves the folder path from a string resource id, the
                // same way the dictionary callback gets its msf and font paths.
                intent.putExtra("internalDamDirPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_ref));
            }
        }

        @Override
        public void getDicManagerActivityData(Intent intent) {
            if (intent != null && projects != null && projects.size() > 0) {
                String dataDic = projects.get(0).getDataDic();
                // Uses the same rule as the coordinate system: the name after the last '/', or the
                // default dictionary name when the stored path is empty.
                String dicOldName = TextUtils.isEmpty(dataDic) ? getString(R.string.dir_dic_default_name) : dataDic.substring(dataDic.lastIndexOf("/") + 1, dataDic.length());
                intent.putExtra("dicPath", GlobalManager.getDicDirPath());
                intent.putExtra("dicOldName", dicOldName);
                intent.putExtra("msfPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_file_system_msf));
                intent.putExtra("fontPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_font));
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_system_settings, menu);
        mSearchView = (SearchView) menu.findItem(R.id.action_system_settings_search).getActionView();
        mSearchView.setOnQueryTextListener(this);
        // SearchManager supplies the searchable info declared for
        // SystemSettingSearchResultsActivity, so a submitted query is sent to that activity.
        mSearchView.setSearchableInfo(((SearchManager) getSystemService(SEARCH_SERVICE)).getSearchableInfo(new ComponentName(this, SystemSettingSearchResultsActivity.class)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes this screen; the item still goes on to the superclass
            // after finish().
            case android.R.id.home://左上角返回键、返回按钮逻辑
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action, which launches the
        // searchable activity set in onCreateOptionsMenu.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks the change as handled, so typing does nothing on this screen.
        return true;
    }
}
