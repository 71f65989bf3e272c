/*
 * Hosts ExternalGpsFragment with its presenter and, from the options menu, opens the data debug,
 * static collection, PPK collection and satellite screens, passing on the orientation and
 * keep-screen-on extras it received. Three flags decide which menu items are shown: initView seeds
 * them from the connection state, the fragment updates them through show(), and checkOptionMenu
 * applies them whenever the menu is prepared. Both the home button and the back key leave through
 * exitActivity.
 */
package com.meldara.gpsmanager.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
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
import com.meldara.communication.DeviceManager;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.presenter.ExternalGpsPresenterImpl;
import com.meldara.gpsmanager.presenter.IExternalGpsPresenter;
import com.meldara.log.LogUtil;

/**
 * 外置设备设置界面
 */

public class ExternalGpsActivity extends BaseActivity implements IActivityResultCallBack {
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    private static final String TAG = ExternalGpsActivity.class.getSimpleName();
    private IExternalGpsPresenter mExternalGpsPresenter;
    private ExternalGpsFragment mExternalGpsFragment;
    private Menu aMenu;
    /**
     * Visibility flags for the static-collect, data-debug and PPK menu items; set in initView and
     * show, applied by checkOptionMenu.
     */
    private boolean isShowCollect;
    private boolean isShowDebug;
    private boolean isShowPPK;
    private boolean mIsScreenOn = false;
    /**
     * Orientation code from the intent, forwarded unchanged to the fragment and to every screen
     * this activity opens.
     */
    private int mOrientation;

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_system_settings_item_external_gps));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);
        // When connected, collect and debug start visible while PPK stays hidden, since both
        // branches below set it false; when disconnected all three are hidden until show() changes
        // them.
        if (DeviceManager.getInstance().isConnected()) {
            isShowCollect = true;
            isShowDebug = true;
            if (DeviceManager.getInstance().isSupportPPK()) {
                isShowPPK = false;
            } else {
                isShowPPK = false;
            }
        } else {
            isShowCollect = false;
            isShowDebug = false;
            isShowPPK = false;
        }

        try {
            // 0 maps to portrait, 1 to landscape, 2 to sensor-driven rotation and any other value
            // to portrait; the raw value is kept in mOrientation.
            int orientation = getIntent().getIntExtra(ORIENTATION_TAG, Configuration.ORIENTATION_PORTRAIT);
            // Keep-screen-on defaults to true when the extra is absent.
            mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
            mOrientation = orientation;
            switch (orientation) {
                case 0: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
                case 1: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                }
                case 2: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    break;
                }
                default: {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "onCreate");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on each resume so the window flag matches the intent's setting.
        if (mIsScreenOn) {
            //保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //清除屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    /**
     * Builds the fragment once: it is put in the container, then a presenter is created around it
     * and set back into it, so fragment and presenter hold each other; later calls return the
     * cached instance without another transaction.
     */
    private ExternalGpsFragment initData() {
        if (mExternalGpsFragment == null) {
            mExternalGpsFragment = ExternalGpsFragment.newInstance(mOrientation, mIsScreenOn);
            FragmentTransaction fTran = getSupportFragmentManager().beginTransaction();
            fTran.replace(R.id.frameLayout_fragmentContainer, mExternalGpsFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of the change not being kept in that saved state.
            fTran.commitAllowingStateLoss();
            mExternalGpsPresenter = new ExternalGpsPresenterImpl(mExternalGpsFragment);
            mExternalGpsFragment.setPresenter(mExternalGpsPresenter);
        }
        return mExternalGpsFragment;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch below still falls through to super.onOptionsItemSelected after acting.
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        } else if (item.getItemId() == R.id.menu_external_gps_data_debug) {
            // The debug screen opens only while connected; otherwise the tap does nothing.
            if (DeviceManager.getInstance().isConnected()) {
                Intent intent = new Intent(this, ExternalGpsDataDebugActivity.class);
                intent.putExtra(ORIENTATION_TAG, mOrientation);
                intent.putExtra(SCREENON_TAG, mIsScreenOn);
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.menu_external_gps_static_connection) {
            if (DeviceManager.getInstance().isSupportStaticCollection()) {
                Intent intent = new Intent(ExternalGpsActivity.this, StaticCollectionActivity.class);
                intent.putExtra(ORIENTATION_TAG, mOrientation);
                intent.putExtra(SCREENON_TAG, mIsScreenOn);
                startActivity(intent);
            } else {
                // Unsupported devices get a toast instead of a new screen.
                ToastHelper.showShortToast(R.string.fragment_external_gps_static_collect_device_not_support);
            }
        } else if (item.getItemId() == R.id.menu_external_gps_ppk_connection) {
            if (DeviceManager.getInstance().isSupportPPK()) {
                Intent intent = new Intent(ExternalGpsActivity.this, PPKCollectionActivity.class);
                intent.putExtra(ORIENTATION_TAG, mOrientation);
                intent.putExtra(SCREENON_TAG, mIsScreenOn);
                startActivity(intent);
            } else {
                ToastHelper.showShortToast(R.string.fragment_external_gps_ppk_collect_device_not_support);
            }
        } else if (item.getItemId() == R.id.menu_external_gps_satellite) {
            try {
                // The satellite screen's class is named in a string resource and loaded by
                // reflection; if it cannot be found the error is logged and nothing starts.
                Intent intent = new Intent(ExternalGpsActivity.this, Class.forName(getString(R.string.activity_system_settings_item_satellite_info_class_name)));
                intent.putExtra(ORIENTATION_TAG, mOrientation);
                intent.putExtra(SCREENON_TAG, mIsScreenOn);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                LogUtil.addError(e, "ExternalGpsActivity.java", "onOptionsItemSelected()");
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_external_gps, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        setOverflowIconVisible(featureId, menu);
        return super.onMenuOpened(featureId, menu);
    }
    /**
     * 每次显示菜单前都会调用
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeping the menu lets show() update its items after it has been prepared.
        this.aMenu = menu;
        checkOptionMenu();
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * 检查菜单按钮是否可点击
     */
    private void checkOptionMenu() {

        // Items are addressed by position, 1 for PPK, 2 for static collect and 3 for data debug,
        // so the order in menu_external_gps must match; item 0 is left as is. Before the menu is
        // first prepared aMenu is null and only the flags change.
        if (aMenu != null) {
            aMenu.getItem(1).setVisible(isShowPPK);
            aMenu.getItem(1).setEnabled(isShowPPK);
            aMenu.getItem(2).setVisible(isShowCollect);
            aMenu.getItem(2).setEnabled(isShowCollect);
            aMenu.getItem(3).setVisible(isShowDebug);
            aMenu.getItem(3).setEnabled(isShowDebug);
        }
    }
    /**
     * Fragment callback: stores the three flags and applies them at once if the menu exists,
     * keeping the float button hidden.
     */
    @Override
    public void show(boolean isShowPPK, boolean isShowStatic, boolean isShowDataDebug) {
        mFloatButton.setVisibility(View.GONE);
        this.isShowPPK = isShowPPK;
        this.isShowCollect = isShowStatic;
        this.isShowDebug = isShowDataDebug;
        checkOptionMenu();
    }
    private void exitActivity() {
        // Clears keep-screen-on only when this activity was told to set it, then finishes.
        if (mIsScreenOn) {
            //清除屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        this.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        switch (keyCode) {
            // Back skips the default handling and leaves through exitActivity.
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back is consumed here and ends only through exitActivity. Other keys go to the default
        // handling.
        return true;
    }
}
