/*
 * Hosts the CORS account editing screen: a CorsZHDInfoSettingFragment built from the account
 * passed in the intent and driven by a CorsZHDInfoSettingPresenterImpl. initView reads the
 * account, edition flag, orientation and keep-screen-on choice from the intent. getFirstFragment
 * then creates the fragment, wires the presenter, save callback and source node activity class,
 * and places it in the container. The finish item saves through the fragment, and a successful
 * save comes back through mOnCorsInfoSettingCallBack, which closes the screen. Back and home both
 * go through exitActivity, which offers to save when the fragment reports edits and otherwise
 * leaves with RESULT_CANCELED.
 */
package com.meldara.cors.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.cors.R;
import com.meldara.corsmanager.presenter.CorsZHDInfoSettingPresenterImpl;
import com.meldara.corsmanager.presenter.ICorsZHDInfoSettingPresenter;
import com.meldara.corsmanager.view.CorsZHDInfoSettingFragment;
import com.meldara.corsmanager.view.OnCorsInfoSettingCallBack;
import com.meldara.gis.hiqiipe.entity.CorsTypeZHDInfo;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;

/**
 *
 * CORS账户编辑界面
 */
public class CorsZHDInfoSettingActivity extends BaseActivity {
    private static final String TAG = CorsZHDInfoSettingActivity.class.getSimpleName();

    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    /**
     * Intent key for the serialized account to edit.
     */
    public static final String CORS_ZHD_INFO = "cos_zhd_info";

    private int mOrientation;
    /**
     * Network type read from the fragment right after it is created in initData.
     */
    private String mNetType;
    private boolean mIsScreenOn = false;
    /**
     * From the intent, default true; when true the reset-password item is hidden and its handler
     * does nothing.
     */
    boolean mIsUniversalEdition;

    private CorsZHDInfoSettingFragment mCorsZHDInfoSettingFragment;
    private ICorsZHDInfoSettingPresenter mCorsZHDInfoSettingPresenter;

    private CorsTypeZHDInfo mCorsTypeZHDInfo;             //用于获取传递进来的CORS账户信息

    //保存完CORS账户信息后退出当前界面
    private OnCorsInfoSettingCallBack mOnCorsInfoSettingCallBack = new OnCorsInfoSettingCallBack() {
        @Override
        public void onSaveCorsInfoCallBack(boolean isOk, int errorCode) {
            // Only a successful save closes the screen, after a 2000 ms pause; on failure the
            // screen stays open. An interruption of the pause is caught and logged, and the screen
            // then stays open as well.
            if (isOk) {

                try {
                    Thread.sleep(2000);

                    //返回时，需恢复屏幕状态
                    if (mIsScreenOn){
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    finish();
                } catch (Exception ex) {
                    LogUtil.d(TAG, "finish activity failed");
                }
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();

        //getIntent获取所传递
        if (getIntent() == null) {
            finish();
        }

        //toolbar设置
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.activity_cors_zhd_info_setting_title);

        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        //隐藏浮动按钮事件
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        //获取界面跳转后所传递的值(CORS账户信息)
        mCorsTypeZHDInfo = (CorsTypeZHDInfo) getIntent().getSerializableExtra(CORS_ZHD_INFO);
        // The account read above is null when the extra is absent and goes to the fragment
        // unchanged; the edition flag uses CorsManagerActivity's key and defaults to true.
        mIsUniversalEdition = getIntent().getBooleanExtra(CorsManagerActivity.TAG_IS_UNIVERSAL_EDITION, true);

        try {
            //获取屏幕方向
            mOrientation = getIntent().getIntExtra(ORIENTATION_TAG, 1);
            // Same mapping as the other CORS screens: 0 portrait, 1 landscape (also the default
            // when the extra is absent), 2 sensor, anything else portrait.
            switch (mOrientation) {
                case 0://竖直
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case 1://水平
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case 2://重力感应方向切换
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;

            }

            // 获取屏幕是否常亮状态
            mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
            // Defaults to true when the extra is absent; the no-edit exit path and the save
            // callback clear the flag again.
            if (mIsScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception ex) {
            LogUtil.addError(ex, TAG, "onCreate");
        }

    }


    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    /**
     * Builds the fragment from mCorsTypeZHDInfo, so it needs initView to have read the intent
     * first; otherwise a null account is used.
     */
    private CorsZHDInfoSettingFragment initData() {
        //新建参数设置界面
        mCorsZHDInfoSettingFragment = CorsZHDInfoSettingFragment.newInstance(mCorsTypeZHDInfo);

        //获取网络类型
        mNetType = mCorsZHDInfoSettingFragment.getNetType();

        //fragment传递
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, mCorsZHDInfoSettingFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();

        //参数信息页面-->参数设置页面 数据、callback、参数设置
        mCorsZHDInfoSettingPresenter = new CorsZHDInfoSettingPresenterImpl(mCorsZHDInfoSettingFragment);
        mCorsZHDInfoSettingFragment.setPresenter(mCorsZHDInfoSettingPresenter);
        mCorsZHDInfoSettingFragment.setCorsInfoSettingCallBack(mOnCorsInfoSettingCallBack);
        mCorsZHDInfoSettingFragment.setSrcNodeActivityClass(CorsInfoSrcNodeActivity.class);
        // Passes whatever mIsScreenOn and mOrientation hold now, which are the intent values only
        // after initView has run.
        mCorsZHDInfoSettingFragment.setSystemSettingParam(mIsScreenOn, mOrientation);

        return mCorsZHDInfoSettingFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //设置OptionMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cors_info_setting, menu);

        //通用版不显示修改密码菜单项
        if (mIsUniversalEdition) {
            // Hidden for the universal edition; onOptionsItemSelected checks the flag again before
            // acting on the item.
            menu.findItem(R.id.menu_cors_info_reset_key).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.menu_cors_info_reset_key) {
            if (!mIsUniversalEdition) {
                mCorsZHDInfoSettingFragment.showRestPasswordWidow();
            }

        } else if (id == R.id.menu_cors_info_finish) {
            //保存CORS账户信息
            mCorsZHDInfoSettingFragment.saveCorsInfo();

        } else if (id == android.R.id.home) {
            //点击home键回退
            exitActivity();
        }

        // All branches still reach the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //关闭界面事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is consumed; other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Example: after a field is changed, hasEdit is true and Back shows a save or discard dialog.
     * OK saves, and the screen closes only through the save callback on success; Cancel sets
     * RESULT_CANCELED and closes. Without edits the screen closes at once with RESULT_CANCELED.
     */
    private void exitActivity() {
        //关闭当前界面前，先判断编辑器内容是否发生变化
        if (mCorsZHDInfoSettingFragment.hasEdit()) {
            //编辑器内容发生变化，显示是否保存提示框
            DialogUtils.showHintDialog(this, getString(R.string.activity_cors_info_setting_prompt), getString(R.string.activity_cors_info_setting_do_you_want_to_save_info),
                    getString(R.string.msg_box_ok), getString(R.string.msg_box_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //保存CORS账户信息
                            DialogUtils.hideHintDialog();
                            // No finish here: closing waits for onSaveCorsInfoCallBack, so a
                            // failed save keeps the user on the screen.
                            mCorsZHDInfoSettingFragment.saveCorsInfo();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.hideHintDialog();
                            // The caller sees the edit as discarded.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    });
        } else {
            // Cleared only if initView turned keep-screen-on on.
            if (mIsScreenOn) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
