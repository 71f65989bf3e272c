/*
 * Shows the dictionary list fragment and routes toolbar, search, Back and child-screen results
 * between that fragment and the screens it opens. initView reads the intent extras, and initData
 * passes them to the fragment it builds, attaches a presenter, and returns it through
 * getFirstFragment. A selection mode is switched on by show and off by cancleMenu. It decides
 * which menu items are visible and what Back does. In create-layer mode the dictionary edit screen
 * sends back chosen feature indices, and after the user confirms, createLayer turns each chosen
 * feature into a map layer.
 */
package com.meldara.dic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.NotifySystemScanFile;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.MapIO;
import com.meldara.database.ProjectEntity;
import com.meldara.dicmanager.model.DictionaryInfo;
import com.meldara.dicmanager.model.DictionaryToMapConvert;
import com.meldara.dicmanager.model.FeatureInfo;
import com.meldara.dicmanager.presenter.DicManagerPresenterImpl;
import com.meldara.dicmanager.presenter.IDicManagerPresenter;
import com.meldara.dicmanager.view.DicEditFragment;
import com.meldara.dicmanager.view.DicManagerFragment;
import com.meldara.dicmanager.view.IActivityHandlerCallBack;
import com.meldara.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 字典管理Activity
 *
 *
 */
public class DicManagerActivity extends AppActivity implements
        SearchView.OnQueryTextListener, IActivityHandlerCallBack {
    private DicManagerFragment mDicManagerFragment;
    private IDicManagerPresenter mDicManagerPresenter;
    private String mDicPath;
    private String mDicName;
    private String mMsfPath;
    private String mFontPath;
    /**
     * True while selection mode is on. show sets it and cancleMenu clears it, and checkOptionMenu
     * and onKeyDown read it.
     */
    private boolean optionMenuOn;
    /**
     * Cached in onPrepareOptionsMenu. It stays null until then, so checkOptionMenu does nothing
     * before the menu has been prepared once.
     */
    private Menu aMenu;// 声明一个菜单对象
    private SearchView mSearchView;
    /**
     * Read from the "createNewLayer" extra and false when it is absent. It hides the float button,
     * changes what home does, and picks the request code in showDetailDic.
     */
    private boolean isCreateLayer;
    /**
     * Intent keys. exitActivity returns mDicName under DIC_NEW_NAME.
     */
    public static final String DIC_NEW_NAME = "dicNewName";
    public static final String DIC_OLD_NAME = "dicOldName";
    /**
     * Features that createLayer converts to layers. They are filled from the indices returned in
     * onActivityResult, or from the whole dictionary when that selection does not apply.
     */
    private List<FeatureInfo> selectFeatureInfos = new ArrayList<FeatureInfo>();// 选择的字典特征
    /**
     * Name of the dictionary whose indices were last returned. createLayer only reuses
     * selectFeatureInfos when it is asked for this same name.
     */
    private String preSelectDicName;// 选择的字典名称
    /**
     * Feature indices returned by the edit screen. They are sent back to it when the same
     * dictionary is opened again.
     */
    private ArrayList<Integer> select = new ArrayList<Integer>();

    @Override
    protected void initView() {
        super.initView();
        // Each string extra is null when absent. These values are passed to the fragment in
        // initData and to the child activities.
        mDicPath = getIntent().getStringExtra("dicPath");
        mDicName = getIntent().getStringExtra("dicOldName");
        mMsfPath = getIntent().getStringExtra("msfPath");
        mFontPath = getIntent().getStringExtra("fontPath");
        isCreateLayer = getIntent().getBooleanExtra("createNewLayer", false);

        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(
                getString(R.string.dic_manager_activity_tittle));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        // Opens NewLayerActivity with request code 1001. Its result is not the create-layer code,
        // so onActivityResult forwards it to the fragment.
        mFloatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DicManagerActivity.this,
                        NewLayerActivity.class);
                intent.putExtra("dicPath", mDicPath);
                intent.putExtra("msfPath", mMsfPath);
                intent.putExtra("fontPath", mFontPath);
                startActivityForResult(intent, 1001);
            }
        });
        // 如果是新建图层就隐藏
        if (isCreateLayer) {
            mFloatButton.setVisibility(View.GONE);
        } else {
            mFloatButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment from the extras read in initView, so it must run after initView.
     * commitAllowingStateLoss lets the replace go through even if instance state was already
     * saved.
     */
    private DicManagerFragment initData() {
        mDicManagerFragment = DicManagerFragment.newInstance(mDicPath,
                mDicName, mMsfPath, mFontPath, isCreateLayer);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_fragmentContainer,
                mDicManagerFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The presenter is built around the fragment and then injected back into it, so the two
        // refer to each other.
        mDicManagerPresenter = new DicManagerPresenterImpl(mDicManagerFragment);
        mDicManagerFragment.setPresenter(mDicManagerPresenter);
        return mDicManagerFragment;
    }

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    /**
     * 显示字典详情
     */
    @Override
    public void showDetailDic(String mDicPath, String mDicName,
                              String mMsfPath, String mFontPath,
                              boolean isCreateNewLayer) {
        Intent intent = new Intent(DicManagerActivity.this,
                DicEditActivity.class);
        intent.putExtra("dicPath", mDicPath);
        intent.putExtra("dicSelectName", mDicName);
        intent.putExtra("msfPath", mMsfPath);
        intent.putExtra("fontPath", mFontPath);
        intent.putExtra("createNewLayer", isCreateNewLayer);
        // Earlier index choices are sent only when the same dictionary is reopened in create-layer
        // mode. This lets the edit screen restore them. Another dictionary starts with no
        // preselection.
        if (isCreateNewLayer && !TextUtils.isEmpty(preSelectDicName)
                && preSelectDicName.equals(mDicName)) {
            intent.putIntegerArrayListExtra("SELECT_LAYER_INDEXS", select);
        }
        // Create-layer browsing uses CREATE_LAYER_REQUEST_CODE, whose result this activity handles
        // itself. Every other request code is passed on to the fragment.
        if (isCreateNewLayer) {
            startActivityForResult(intent, DicManagerFragment.CREATE_LAYER_REQUEST_CODE);
        } else {
            startActivityForResult(intent, DicManagerFragment.DIC_EDIT_REQUEST_CODE);
        }
    }

    // 创建菜单
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充菜单文件到menu中
        getMenuInflater().inflate(R.menu.menu_dic_manager, menu);
        MenuItem searchItem = menu.findItem(R.id.menu_dic_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Builds a hint styled across its whole length: 14 dip, because the second argument marks
        // the size as density-independent, and gray.
        SpannableString s = new SpannableString(
                String.valueOf(getString(R.string.activity_system_settings_menu_search_hint)));
        // 设置提示文本字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        // 设置提示文本颜色
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.GRAY);
        // 附加字体大小
        s.setSpan(ass, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 附加字体颜色
        s.setSpan(fcs, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mSearchView.setQueryHint(s);
        // 获取里面的编辑文本
        SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) mSearchView
                .findViewById(R.id.search_src_text);
        autoComplete.setTextColor(Color.BLACK);
        autoComplete.setTextSize(16);
        // 监听SearchView的焦点事件
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus the search item collapses back to its icon.
                if (!hasFocus) {
                    // 让searchView不再展开
                    searchItem.collapseActionView();
                }
            }
        });
        // Typing is routed to onQueryTextChange, which filters the fragment's list.
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    // 显示菜单选项图标
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);

        return super.onMenuOpened(featureId, menu);
    }

    // 菜单事件
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // In create-layer mode with a chosen dictionary and at least one chosen feature, home
            // opens the confirmation dialog instead of leaving. isFromActivity is true, so
            // cancelling that dialog exits. In every other case home exits at once.
            if (isCreateLayer) {
                if (!TextUtils.isEmpty(preSelectDicName)) {
                    if (!selectFeatureInfos.isEmpty()) {
                        // 给图层赋值
                        createLayer(mDicPath, preSelectDicName, mMsfPath,
                                mFontPath, true);
                        return super.onOptionsItemSelected(item);
                    }
                }
            }
            exitActivity();
        } else if (item.getItemId() == R.id.menu_dic_all) {
            mDicManagerFragment.selectAll();
        } else if (item.getItemId() == R.id.menu_dic_delete) {
            // 删除选择的字典
            mDicManagerFragment.delete();
        } else if (item.getItemId() == R.id.menu_dic_cancle) {
            cancleMenu();
        }else if (item.getItemId() == R.id.menu_dic_search) {
            mSearchView.setIconified(false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 退出activity
     */
    private void exitActivity() {
        // Returns the name received as the "dicOldName" extra, with RESULT_OK.
        Intent result = new Intent().putExtra(DIC_NEW_NAME, mDicName);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * Leaves selection mode. The float button is shown again, the menu goes back to its
     * non-selection layout, and the fragment clears its own selection state.
     */
    private void cancleMenu() {
        mFloatButton.setVisibility(View.VISIBLE);
        optionMenuOn = false;
        checkOptionMenu();
        mDicManagerFragment.cancle();
    }

    // 返回键的事件
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as handled; other keys reach the default handling. Back leaves
        // selection mode first and only exits when that mode is off.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (optionMenuOn) {
                    cancleMenu();
                } else {
                    exitActivity();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The menu is cached on every prepare so that show and cancleMenu can change item visibility
     * later.
     */
    public boolean onPrepareOptionsMenu(Menu menu) {
        aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Relies on the last menu item being the one shown outside selection mode. For four items,
     * selection mode shows items 0 to 2 and hides item 3, and otherwise hides 0 to 2 and shows 3.
     * Reordering the menu resource changes which item this is.
     */
    private void checkOptionMenu() {
        if (aMenu != null) {
            if (optionMenuOn) {
                for (int i = 0; i < aMenu.size() - 1; i++) {
                    // 显示除最后一项外的菜单项
                    aMenu.getItem(i).setVisible(true); // 菜单项设置可用
                    aMenu.getItem(i).setEnabled(true);
                }
                aMenu.getItem(aMenu.size() - 1).setVisible(false);
                aMenu.getItem(aMenu.size() - 1).setEnabled(false);
            } else {
                for (int i = 0; i < aMenu.size(); i++) {
                    // 隐藏所有菜单项
                    aMenu.getItem(i).setVisible(false); // 菜单项设置不可用
                    aMenu.getItem(i).setEnabled(false);
                }
                aMenu.getItem(aMenu.size() - 1).setVisible(true);
                aMenu.getItem(aMenu.size() - 1).setEnabled(true);
            }
        }
    }

    /**
     * Called through IActivityHandlerCallBack to enter selection mode. It hides the float button
     * and shows the selection menu items.
     */
    @Override
    public void show() {
        mFloatButton.setVisibility(View.GONE);
        optionMenuOn = true;
        checkOptionMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A CREATE_LAYER_REQUEST_CODE result with a code other than SELECT_DIC_RESULT_CODE is
        // dropped. It is not forwarded to the fragment.
        if (requestCode == DicManagerFragment.CREATE_LAYER_REQUEST_CODE) {
            if (resultCode == DicEditFragment.SELECT_DIC_RESULT_CODE) {
                if (data != null) {
                    selectFeatureInfos.clear();
                    select.clear();
                    // The index list is replaced by the returned one. Each index is looked up in
                    // the feature list of the dictionary file at mDicPath/preSelectDicName. For
                    // example, indices [0, 2] add the features at positions 0 and 2.
                    select = data.getIntegerArrayListExtra("select_dics");
                    preSelectDicName = data.getStringExtra("dicSelectName");
                    String dicPath = mDicPath + File.separator + preSelectDicName;
                    DictionaryInfo dictionaryInfo = new DictionaryInfo(dicPath);
                    List<FeatureInfo> allFeatureInfos = dictionaryInfo
                            .getFeatureList();
                    for (int position : select) {
                        selectFeatureInfos.add(allFeatureInfos.get(position));
                    }
                }
            }
        } else {
            // Forwards the 1001 result from NewLayerActivity, the DIC_EDIT_REQUEST_CODE result and
            // any other request.
            if (mDicManagerFragment != null) {
                mDicManagerFragment.onActivityResult(requestCode, resultCode,
                        data);
            }
        }

    }

    @Override
    public void newOrEditLayer(String sysDicPath, String selectDicFilePath,
                               String msfPath, int selectFeaturePosition) {

    }

    /**
     * The kept selection is reused only when it is non-empty and was made in the same dictionary.
     * Otherwise every feature of the named dictionary is loaded. For example, if preSelectDicName
     * is "A" and "B" is passed in, all of B's features are used.
     */
    @Override
    public void createLayer(String sysDicPath, String selectDicFileName,
                            String msfPath, String fontPath, boolean isFromActivity) {
        // 选择为空或者前后选择的字典不等于预选的字典 需要初始化选择的字典特征集合
        if (selectFeatureInfos.size() == 0 || TextUtils.isEmpty(preSelectDicName) || !selectDicFileName.equals(preSelectDicName)) {
            selectFeatureInfos.clear();
            String dicPath = sysDicPath + File.separator + selectDicFileName;
            DictionaryInfo dictionaryInfo = new DictionaryInfo(dicPath);
            ArrayList<FeatureInfo> selectFeatureInfoList = dictionaryInfo.getFeatureList();
            if (selectFeatureInfoList != null) {
                selectFeatureInfos.addAll(selectFeatureInfoList);
            }
        }
        DialogUtils.showHintDialog(this,
                getString(R.string.dialog_prompt),
                getString(R.string.activity_dic_manager_select_dic_to_create_layer),
                getString(R.string.msg_dialog_confirm),
                getString(R.string.msg_box_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.hideHintDialog();
                        // The map comes from the project singleton. If it is missing or not open,
                        // or a feature is null, the loop returns silently: the dialog is already
                        // hidden, and the activity stays open with the selection kept.
                        MapIO map = ProjectEntity.getInstance().getMap();
                        for (FeatureInfo info : selectFeatureInfos) {
                            if (null == info || map == null || map.getMap() == null || !map.getMap().IsOpend()) {
                                return;
                            }
                            // Results -1, 0 and 1 are failures. Each shows its own message
                            // (duplicate name, spatial error, I/O error), clears the fragment's
                            // selection and the kept features, and stops. Layers converted before
                            // the failure remain. 2 adds the layer to the map and asks the system
                            // to rescan the map file. Any other value skips to the next feature.
                            int result = DictionaryToMapConvert.Convert(info, map.getMap());
                            switch (result) {
                                case -1:
                                    mDicManagerFragment.clearSelected();
                                    selectFeatureInfos.clear();
                                    ToastHelper.showShortToast(String.format(getString(R.string.fragment_dic_manager_select_dic_to_create_fail_duplicate_name), info.Name));
                                    return;
                                case 0:
                                    mDicManagerFragment.clearSelected();
                                    selectFeatureInfos.clear();
                                    ToastHelper.showShortToast(R.string.toast_fragment_layer_create_spatial_error);
                                    return;
                                case 1:
                                    mDicManagerFragment.clearSelected();
                                    selectFeatureInfos.clear();
                                    ToastHelper.showShortToast(R.string.toast_fragment_layer_create_io_error);
                                    return;
                                case 2:
                                    map.newLayerAuto();
                                    //刷新修改地图后的文件
                                    NotifySystemScanFile.notifySystemToScan(new File(map.getMap().GetMapPath()));
                                    break;
                            }
                        }
                        // Reached only when the loop ends without returning, so the activity
                        // closes with the finished message.
                        finish();
                        ToastHelper.showShortToast(R.string.new_layer_activity_menu_finish);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // From the home button, cancelling leaves the activity. Otherwise it only
                        // closes the dialog and keeps the screen.
                        if (isFromActivity) {
                            exitActivity();
                        } else {
                            DialogUtils.hideHintDialog();
                        }
                    }
                });
    }

    /**
     * Returning false leaves submit to SearchView's default handling. Filtering is already done on
     * every text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return false;
    }

    /**
     * mSearchView发生改变时回调该方法
     *
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke. Trimming means spaces before or after the text do not change
        // the filter.
        mDicManagerFragment.handlerSearch(newText.trim());
        return true;
    }

    @Override
    protected void onDestroy() {
        // The float button's animation is stopped before the activity is torn down.
        mFloatButton.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
