/*
 * Screen for editing one dictionary file. It reads the dictionary directory, file name, msf and
 * font paths and a create-layer flag from the intent. It shows a DicEditFragment wired to a
 * DicEditPresenterImpl and relays toolbar, search and key events to that fragment. In normal mode
 * the floating button opens NewLayerActivity; show() enters a multi-select mode that hides the
 * button and makes a different set of menu items visible. When the screen is started to create a
 * layer, the delete and cancel items are relabelled as cancel and finish. Results from
 * NewLayerActivity are passed back to the fragment.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.dicmanager.presenter.DicEditPresenterImpl;
import com.meldara.dicmanager.presenter.IDicEditPresenter;
import com.meldara.dicmanager.view.DicEditFragment;
import com.meldara.dicmanager.view.IActivityHandlerCallBack;

import java.util.ArrayList;

public class DicEditActivity extends AppActivity implements SearchView.OnQueryTextListener, IActivityHandlerCallBack {

    private String mDicPath;
    private String mDicName;
    private String mMsfPath;
    private String mFontPath;

    private DicEditFragment mDicEditFragment;
    private IDicEditPresenter mDicEditPresenter;

    private SearchView mSearchView;

    //是否是新建图层
    private boolean isCreateLayer;
    //新建图层的时候，选中的图层位置
    private ArrayList<Integer> mSelectLayerIndexs;

    /**
     * Intent extra keys under which the dictionary file path and feature index are sent to
     * NewLayerActivity; the floating button sends -1 as the index.
     */
    public final static String SELECT_FEATURE_POSITION = "selectFeaturePosition";
    public final static String SELECT_DIC_PATH_FLAG = "selectDicFilePath";

    /**
     * The menu last passed to onPrepareOptionsMenu, kept so show() and cancleMenu() can change
     * item visibility outside menu callbacks; it is null until then.
     */
    private Menu aMenu;

    /**
     * True while multi-select mode is on; it decides which menu items checkOptionMenu shows and
     * what the back key does.
     */
    private boolean optionMenuOn;


    @Override
    protected void initView() {
        super.initView();
        mDicPath = getIntent().getStringExtra("dicPath");
        mDicName = getIntent().getStringExtra("dicSelectName");
        mMsfPath = getIntent().getStringExtra("msfPath");
        mFontPath = getIntent().getStringExtra("fontPath");
        isCreateLayer = getIntent().getBooleanExtra("createNewLayer", false);
        // This is null when the extra is absent; it is handed to the fragment unchanged.
        mSelectLayerIndexs = getIntent().getIntegerArrayListExtra("SELECT_LAYER_INDEXS");

        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.dic_edit_activity_tittle));

        //添加Fragment的容器
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        //使整个页面根容器
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins directory and name with a slash, so "dir" and "a.dic" become "dir/a.dic",
                // and sends -1 as the feature position.
                startnewOrEditLayerActivity(mMsfPath, mFontPath, mDicPath + "/" + mDicName, -1);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private DicEditFragment initData() {
        // Uses the fields set in initView, so initView must have run before this.
        mDicEditFragment = DicEditFragment.newInstance(mDicPath, mDicName, mMsfPath, mFontPath, isCreateLayer, mSelectLayerIndexs);
        //注入到activity中
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //这里要用FrameLayout替换
        transaction.replace(R.id.frameLayout_fragmentContainer, mDicEditFragment);
        transaction.commitAllowingStateLoss();
        //实例化presenter，依赖注入
        mDicEditPresenter = new DicEditPresenterImpl(mDicEditFragment);
        //注入presenter
        mDicEditFragment.setPresenter(mDicEditPresenter);
        return mDicEditFragment;
    }

    @Override
    public void createLayer(String dicPath, String dicName, String msfPath, String fontPath, boolean isEditStyle) {

    }

    @Override
    public void showDetailDic(String dicPath, String dicName, String msfPath, String fontPath, boolean isCreateLayer) {

    }

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dic_edit, menu);
        // In create-layer mode the delete item acts as cancel and the cancel item as finish.
        // onOptionsItemSelected branches on the same flag, so the actions match the new labels.
        if (isCreateLayer) {
            MenuItem difficulty = menu.findItem(R.id.menu_dic_delete);
            difficulty.setIcon(R.drawable.img_cancle);
            difficulty.setTitle(R.string.dic_manager_activity_menu_cancle);

            MenuItem finish = menu.findItem(R.id.menu_dic_cancle);
            finish.setIcon(R.drawable.img_finish);
            finish.setTitle(R.string.new_layer_activity_menu_finish);
        }

        MenuItem searchItem = menu.findItem(R.id.menu_dic_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        //设置搜索提示文字
        SpannableString mggssString = new SpannableString(String.valueOf(getString(R.string.activity_system_settings_menu_search_hint)));
        // A size of 14 with dip=true sizes the hint in density-independent pixels; both spans
        // cover the whole hint string.
        AbsoluteSizeSpan mabsoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        ForegroundColorSpan mforegroundColorSpan = new ForegroundColorSpan(Color.GRAY);
        mggssString.setSpan(mabsoluteSizeSpan, 0, mggssString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mggssString.setSpan(mforegroundColorSpan, 0, mggssString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSearchView.setQueryHint(mggssString);
        SearchView.SearchAutoComplete mTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setTextSize(16);

        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {// SearchView失去焦点时收起
                    // Collapsing on focus loss closes the search box when focus moves elsewhere.
                    menu.findItem(R.id.menu_dic_search).collapseActionView();
                }
            }
        });
        mSearchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            exitActivity();
        } else if (id == R.id.menu_dic_all) {
            mDicEditFragment.selectAll();
        } else if (id == R.id.menu_dic_delete) {
            if (isCreateLayer) {
                // In create-layer mode this item leaves multi-select; otherwise it deletes the
                // selected entries through the fragment.
                cancleMenu();
            } else {
                //删除多个点
                mDicEditFragment.delete();
            }
        } else if (id == R.id.menu_dic_cancle) {
            if (isCreateLayer) {
                // In create-layer mode this item calls the fragment's selectCreateFeatureInfo;
                // otherwise it leaves multi-select.
                mDicEditFragment.selectCreateFeatureInfo();
            } else {
                cancleMenu();
            }
        } else if (id == R.id.menu_dic_search) {
            // Expands the search view so its text field opens straight away.
            mSearchView.setIconified(false);
        } else if (id == R.id.menu_dic_save) {
            mDicEditFragment.saveDic();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 退出
     */
    private void exitActivity() {
        // Returns RESULT_OK with an empty intent, both for the up arrow and for back outside
        // multi-select.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * 取消menu,悬浮button显示
     */
    private void cancleMenu() {
        // The inverse of show(): brings the floating button back, turns the flag off, resets the
        // menu items, then lets the fragment restore its items.
        mFloatButton.setVisibility(View.VISIBLE);
        optionMenuOn = false;
        checkOptionMenu();
        //还原Item
        mDicEditFragment.cancle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves multi-select mode and exits only when it is off. BACK and MENU are
        // consumed by returning true; other keys go to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (optionMenuOn) {
                    cancleMenu();
                } else {
                    exitActivity();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    private void checkOptionMenu() {
        // Does nothing until a menu has been prepared, and needs at least two items, since the
        // last two are addressed by index.
        if (aMenu != null) {
            if (optionMenuOn) {
                // Example with five items in multi-select: the loop shows 0 to 3, then 3 and 4 are
                // hidden, leaving 0, 1 and 2. Outside multi-select only 3 and 4 are shown.
                for (int i = 0; i < aMenu.size() - 1; i++) {
                    aMenu.getItem(i).setVisible(true);
                    aMenu.getItem(i).setEnabled(true);
                }
                aMenu.getItem(aMenu.size() - 1).setVisible(false);
                aMenu.getItem(aMenu.size() - 1).setEnabled(false);
                aMenu.getItem(aMenu.size() - 2).setVisible(false);
                aMenu.getItem(aMenu.size() - 2).setEnabled(false);
            } else {
                for (int i = 0; i < aMenu.size(); i++) {
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                }
                aMenu.getItem(aMenu.size() - 1).setVisible(true);
                aMenu.getItem(aMenu.size() - 1).setEnabled(true);
                aMenu.getItem(aMenu.size() - 2).setVisible(true);
                aMenu.getItem(aMenu.size() - 2).setEnabled(true);
            }
        }
    }

    @Override
    public void show() {
        // Callback from IActivityHandlerCallBack that enters multi-select mode, hiding the
        // floating button and switching the menu to the multi-select items.
        mFloatButton.setVisibility(View.GONE);
        optionMenuOn = true;
        checkOptionMenu();
    }

    @Override
    public void newOrEditLayer(String msfPath, String fontPath, String dicFilePath, int featurePosition) {
        startnewOrEditLayerActivity(msfPath, fontPath, dicFilePath, featurePosition);
    }

    private void startnewOrEditLayerActivity(String msfPath, String fontPath, String dicFilePath, int featuerPosition) {
        // The layer names come from the fragment and travel with the paths as extras.
        ArrayList<String> allLayerNames = mDicEditFragment.getAllLayerNames();

        Intent intent = new Intent(this, NewLayerActivity.class);
        intent.putExtra(SELECT_DIC_PATH_FLAG, dicFilePath);
        intent.putExtra(SELECT_FEATURE_POSITION, featuerPosition);
        intent.putExtra("msfPath", msfPath);
        intent.putExtra("fontPath", fontPath);
        intent.putStringArrayListExtra("allLayerNames", allLayerNames);
        // The result comes back through onActivityResult to the fragment.
        startActivityForResult(intent, DicEditFragment.EDIT_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mDicEditFragment != null) {
            // Forwarded only when the fragment exists, with request code, result code and data
            // unchanged.
            mDicEditFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour; filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke filters through the fragment with surrounding spaces removed, so " ab "
        // searches for "ab".
        mDicEditFragment.handlerSearch(newText.trim());
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops any running animation on the floating button before the activity goes away.
        mFloatButton.clearAnimation();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
    }
}
