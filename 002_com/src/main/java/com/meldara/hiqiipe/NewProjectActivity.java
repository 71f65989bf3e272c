/*
 * Hosts NewProjectFragment to create a new project, or to edit the Project passed in the
 * "editProject" extra, and links it to a NewProjectPresenterImpl. The activity is the fragment's
 * callback: it opens the spatial-dam and dictionary screens for a result, hands the chosen names
 * back through setNewDam and setNewDic, and finishes with RESULT_OK or RESULT_CANCELED when
 * createResult reports. The base class calls initView and getFirstFragment; the fragment is built
 * from SystemSettingManager values, so the rest of the screen depends on that manager having an
 * instance. Leaving without an existing project needs two exit requests within three seconds.
 */
package com.meldara.hiqiipe;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.gc.materialdesign.views.ButtonFloat;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.meldara.application.AppActivity;
import com.meldara.application.GlobalManager;
import com.meldara.application.ZhdGisApplication;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.dam.DamManage;
import com.meldara.dam.SpatialDamActivity;
import com.meldara.dic.DicEditActivity;
import com.meldara.dic.DicManagerActivity;
import com.meldara.gis.hiqiipe.entity.Project;
import com.meldara.gis.projectmanager.model.ProjectManager;
import com.meldara.gis.projectmanager.presenter.INewProjectPresenter;
import com.meldara.gis.projectmanager.presenter.NewProjectPresenterImpl;
import com.meldara.gis.projectmanager.view.IActivityCallBack;
import com.meldara.gis.projectmanager.view.ICreateResultCallBack;
import com.meldara.gis.projectmanager.view.INewDamCallBack;
import com.meldara.gis.projectmanager.view.NewProjectFragment;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.utils.file.DirectoryManager;

import java.util.ArrayList;
import java.util.Date;

public class NewProjectActivity extends AppActivity implements MaterialIntroListener, IActivityCallBack, ICreateResultCallBack, INewDamCallBack{
    /**
     * Declared but not read anywhere in this class.
     */
    private static final String MENU_CREATE_ID_TAG = "menuCreateIdTag";
    public static final String PROJECT_RESULTS = "projectResult";
    public static final String DAM_OLD_NAME = "damOldName";
    public static final String DAM_NEW_NAME = "damNewName";
    /**
     * Request codes 100 to 103 tell onActivityResult which screen has returned.
     */
    public static final int TAG_REQUEST_PROJECT_DAM = 100;
    public static final int TAG_REQUEST_PROJECT_DIC = 101;
    public static final int TAG_REQUEST_EDIT_DAM = 102;
    public static final int TAG_REQUEST_EDIT_DIC = 103;
    /**
     * Time of the last exit request that showed the exit toast; null until the first such request.
     */
    private Date mBackKeyClickLastDate;
    private boolean mIsOpenTrackRecord;
    private int mWays;
    private int mRecordInterval;
    private ArrayList<String> delNames;
    private boolean mIsFirst;
    private View saveItem;

    private Project mEditProject;
    private INewProjectPresenter mNewProjectPresenter;
    private NewProjectFragment mNewProjectFragment;

    @Override
    protected void initView() {
        super.initView();
        // Whether mEditProject is set decides the title here and, later, whether finishNew updates
        // the project or creates one.
        if(getIntent().getSerializableExtra("editProject") != null){
            mEditProject = (Project)getIntent().getSerializableExtra("editProject");
            getSupportActionBar().setTitle(getString(R.string.new_project_activity_tittle_edit));
        }else{
            getSupportActionBar().setTitle(getString(R.string.new_project_activity_tittle));
        }
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //设置全局信息
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);

        //隐藏底部按钮
        mFloatButton.setVisibility(View.GONE);

        // finish only schedules closing, so the rest of initView still runs after a failed GPS
        // start.
        if (!ZhdGisApplication.initGpsManager(this)) {
            finish();
        }
    }

    /**
     * Builds the fragment only when SystemSettingManager has an instance; otherwise the field
     * stays null and null is returned. Each saved file path is reduced to its last segment, e.g.
     * "/a/b/dam1" gives "dam1"; an empty path or one without "/" falls back to the default name
     * string.
     */
    private NewProjectFragment initData() {
        delNames = getIntent().getStringArrayListExtra("delProjectNames");
        if(SystemSettingManager.getInstance() != null){
            mIsOpenTrackRecord = SystemSettingManager.getInstance().isOpenTrackRecord();
            mWays = SystemSettingManager.getInstance().getRecordWay();
            mRecordInterval = SystemSettingManager.getInstance().getRecordInterval();
            String damFile = SystemSettingManager.getInstance().getLastUseDamFile();
            String selectDamName;
            if(!TextUtils.isEmpty(damFile) && damFile.contains("/")){
                selectDamName = damFile.substring(damFile.lastIndexOf("/") + 1, damFile.length());
            }else{
                selectDamName = getString(R.string.dir_dam_default_name);
            }

            String dicFile = SystemSettingManager.getInstance().getLastUseDicFile();
            String selectDicName;
            if(!TextUtils.isEmpty(dicFile) && dicFile.contains("/")){
                selectDicName = dicFile.substring(dicFile.lastIndexOf("/") + 1, dicFile.length());
            }else{
                selectDicName = getString(R.string.dir_dic_default_name);
            }
            mNewProjectFragment = NewProjectFragment.newInstance(FileManagerActivity.class,
                    GlobalManager.getDamDirPath(), GlobalManager.getDicDirPath(),
                    GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project), selectDamName, selectDicName,
                    mIsOpenTrackRecord, mWays, mRecordInterval, delNames, mEditProject);
            FragmentTransaction transaction =
                    getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_fragmentContainer, mNewProjectFragment);
            // commitAllowingStateLoss commits even after the activity state has been saved, where
            // commit would throw.
            transaction.commitAllowingStateLoss();
            // The presenter is created after the fragment because it takes the fragment as its
            // view, and then the fragment receives the presenter.
            mNewProjectPresenter = new NewProjectPresenterImpl(this, mNewProjectFragment);
            mNewProjectFragment.setPresenter(mNewProjectPresenter);
        }
        return mNewProjectFragment;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_new_project, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The finish item and the up arrow are handled here, but the call still falls through to
        // the base handling afterwards.
        switch (item.getItemId()) {
            case R.id.menu_finish:
                finishNew();
                break;
            case android.R.id.home:
                exitActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches on edit mode: an existing project is updated, a new one goes through the
     * fragment's create path; both assume the fragment was built.
     */
    private void finishNew(){
        if(mEditProject != null){
            mNewProjectFragment.updatePrj();
        }else{
            mNewProjectFragment.finish();
        }
    }

    /**
     * Back first hides an open sliding panel and exits only when it is already hidden.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first hides an open sliding panel and exits only when it is already hidden.
                // Only back is consumed; other keys go to the default handling.
                if(mNewProjectFragment != null && mNewProjectFragment.getSlidingUpPanelStatus() != SlidingUpPanelLayout.PanelState.HIDDEN){
                    mNewProjectFragment.setSlidingUpPanelLayoutHidden();
                }else{
                    exitActivity();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * If the project directory already holds a project, the activity closes at once; otherwise a
     * second request within 3000 ms is needed. Example: a request at 0 ms shows the toast; one at
     * 2500 ms finishes; one at 4000 ms instead shows the toast again and restarts the window from
     * 4000 ms.
     */
    private void exitActivity() {
        Date currentDate = new Date();
        //判断当前工程是否存在，如果存在，则直接退出
        if (ProjectManager.hasProject(GlobalManager.getDirectoryManager().getFilePath(R.string.dir_project))) {
            finish();
        } else {
            if (null == mBackKeyClickLastDate) {
                oneMoreExit();
            } else {
                if (currentDate.getTime() - mBackKeyClickLastDate.getTime() <= 3000) {
                    finish();
                } else {
                    oneMoreExit();
                }
            }
        }
    }

    /**
     * Stores the time of this request so exitActivity can measure the gap to the next one.
     */
    private void oneMoreExit() {
        mBackKeyClickLastDate = new Date();
        ToastHelper.showShortToast(R.string.activity_main_tip_exit);
    }

    @Override
    public void createResult(boolean result) {
        setResult(result ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void onUserClicked(String materialIntroViewId) {
        finishNew();
    }

    /**
     * The overlay targets the given view with a 100 ms delay and performClick(true), and reports
     * clicks back through onUserClicked.
     */
    public void showIntro(View view, String usageId, String infoTextId, FocusGravity focusGravity) {
        new MaterialIntroView.Builder(this)
        .enableDotAnimation(false)
        .setFocusGravity(focusGravity)
        .setFocusType(Focus.MINIMUM)
        .setDelayMillis(100)
        .enableFadeAnimation(true)
        .performClick(true)
        .setInfoText(infoTextId)
        .setTarget(view)
        .setListener(this)
        .setUsageId(usageId)
        .show();
    }

    @Override
    public void addDam() {
        //跳转到空间库界面
        if (DamManage.getDirectoryManager() == null) {
            new DamManage(this);

            //初始化坐标系统
            DamManage.getInstance().initCoordinate(GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_ref),
                    getString(R.string.dir_prjCfg_fileName));
        }

        Intent intent = new Intent(NewProjectActivity.this, SpatialDamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("diretory_layout_ref", null);
        bundle.putBoolean("isTrue", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, TAG_REQUEST_PROJECT_DAM);
    }

    @Override
    public void addDic() {
        String dicSelectName = mNewProjectFragment.getCurrentSelectDicName();
        Intent intent = new Intent(NewProjectActivity.this, DicManagerActivity.class);
        intent.putExtra("dicPath", GlobalManager.getDicDirPath());
        intent.putExtra("dicOldName", dicSelectName);
        intent.putExtra("msfPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_file_system_msf));
        intent.putExtra("fontPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_font));
        startActivityForResult(intent, TAG_REQUEST_PROJECT_DIC);
    }

    @Override
    public void editDam(String damSelectName) {
        DirectoryManager damDirectoryManager = DamManage.getDirectoryManager();
        // Same lazy setup as addDam, then the directory manager is read again because the local
        // copy was null.
        if (damDirectoryManager == null) {
            new DamManage(this);

            //初始化坐标系统
            DamManage.getInstance().initCoordinate(GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_ref),
                    getString(R.string.dir_prjCfg_fileName));

            damDirectoryManager = DamManage.getDirectoryManager();
        }

        Intent intent = new Intent(NewProjectActivity.this, SpatialDamActivity.class);
        Bundle bundle = new Bundle();
        String damFile = damDirectoryManager.getFilePath(R.string.diretory_layout_ref) + "/" + damSelectName;
        boolean isFileExist = DirectoryManager.isFileExist(damFile);
        // The layout path extra is added only when that dam file exists; otherwise
        // SpatialDamActivity gets no path under that key.
        if (isFileExist) {
            bundle.putString("diretory_layout_ref", damDirectoryManager.getFilePath(R.string.diretory_layout_ref) + "/" + damSelectName);
        }
        bundle.putBoolean("isTrue", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, TAG_REQUEST_EDIT_DAM);
    }

    @Override
    public void editDic(String dicSelectName) {
        Intent intent = new Intent(NewProjectActivity.this, DicEditActivity.class);
        intent.putExtra("dicPath", GlobalManager.getDicDirPath());
        intent.putExtra("dicSelectName", dicSelectName);
        intent.putExtra("msfPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_file_system_msf));
        intent.putExtra("fontPath", GlobalManager.getDirectoryManager().getFilePath(R.string.diretory_layout_font));
        startActivityForResult(intent, TAG_REQUEST_EDIT_DIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dam results are used only with RESULT_OK and data; dictionary results only need non-null
        // data, whatever the result code. An empty name becomes the default name string; a missing
        // name is passed on as null.
        switch (requestCode){
            case TAG_REQUEST_PROJECT_DAM:
                if (resultCode == RESULT_OK && data != null) {
                    String damNewName = data.getStringExtra(DAM_NEW_NAME);
                    if ("".equals(damNewName)) {
                        mNewProjectFragment.setNewDam(getString(R.string.dir_dam_default_name));
                    } else {
                        mNewProjectFragment.setNewDam(damNewName);
                    }
                }
                break;
            case TAG_REQUEST_PROJECT_DIC:
                if (data != null) {
                    String dicNewName = data.getStringExtra("dicNewName");
                    if ("".equals(dicNewName)) {
                        mNewProjectFragment.setNewDic(getString(R.string.dir_dic_default_name));
                    } else {
                        mNewProjectFragment.setNewDic(dicNewName);
                    }
                }
                break;
            case TAG_REQUEST_EDIT_DAM:
                if (resultCode == RESULT_OK && data != null) {
                    String damNewName = data.getStringExtra(DAM_NEW_NAME);
                    if ("".equals(damNewName)) {
                        mNewProjectFragment.setNewDam(getString(R.string.dir_dam_default_name));
                    } else {
                        mNewProjectFragment.setNewDam(damNewName);
                    }
                }
                break;
            case TAG_REQUEST_EDIT_DIC:
                if (data != null) {
                    String dicNewName = data.getStringExtra("dicNewName");
                    if ("".equals(dicNewName)) {
                        mNewProjectFragment.setNewDic(getString(R.string.dir_dic_default_name));
                    } else {
                        mNewProjectFragment.setNewDic(dicNewName);
                    }
                }
                break;
        }
    }

    @Override
    public DirectoryManager getDirectoryManager() {
        return GlobalManager.getDirectoryManager();
    }
}
