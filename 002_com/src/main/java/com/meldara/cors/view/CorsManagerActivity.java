/*
 * Hosts the CORS connection screen: a CorsManagerFragment driven by a CorsManagerPresenterImpl,
 * with toolbar items for adding a link and for the connect action. initView sets up the toolbar,
 * warns when there is no network, registers a receiver for location provider changes and applies
 * the intent's orientation and keep-screen-on settings. getFirstFragment builds and wires the
 * fragment, and onCreate repeats that wiring for a fragment the system restored. Whenever GPS is
 * found off, on resume or on a provider broadcast, a dialog offers to open the location settings.
 * The fragment reports connection results through mOnCorsCallBack, which updates the connect item.
 */
package com.meldara.cors.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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
import com.gc.materialdesign.widgets.Dialog;
import com.meldara.communication.HpcDiffManager;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.cors.R;
import com.meldara.corsmanager.presenter.CorsManagerPresenterImpl;
import com.meldara.corsmanager.presenter.ICorsManagerPresenter;
import com.meldara.corsmanager.view.CorsManagerFragment;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;

/**
 * CORS连接界面
 */
public class CorsManagerActivity extends BaseActivity {

    /**
     * Keys for the orientation code and keep-screen-on flag that initParameters reads from the
     * launching intent.
     */
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    public static final String ANTENNA_HEIGHT = "Antena_Height";

    /**
     * Intent key for the edition flag; CorsZHDInfoSettingActivity reads it under this name to
     * decide whether the password reset item is offered.
     */
    public static String TAG_IS_UNIVERSAL_EDITION = "Tag_Is_Universal_Edition";

    /**
     * Intent key for whether the toolbar shows the back arrow; when absent the arrow is shown.
     */
    private static final String TAG_IS_SHOW_BACK_ARROW = "IsShowBackArrow";

    //actionbar Menu子项
    private MenuItem mConnectMenuItem;

    //CORS管理界面
    private CorsManagerFragment mCorsManagerFragment;

    //Presenter层
    private ICorsManagerPresenter mCorsManagerPresenter;

    /**
     * The GPS dialog currently shown, or null; every show is preceded by hideGPSHintDialog, so at
     * most one is open.
     */
    private Dialog mGPSHintDialog;

    /**
     * Orientation code from the intent (0 portrait, 1 landscape, 2 sensor, other values portrait),
     * also handed to the fragment.
     */
    private int mScreenOrientation;
    private boolean mIsScreenOn = false;
    /**
     * Connection state, seeded from HpcDiffManager when the menu is built and updated by the
     * fragment's callback.
     */
    private boolean mIsConnected = false;
    
    /**
     * True exactly while the receiver is registered; it keeps register and unregister calls paired
     * across initView, onStop and onResume.
     */
    private boolean mReceiverTag = false;      //广播接受者标识

    @Override
    protected BaseFragment getFirstFragment() {
        return initData();
    }

    //初始化界面数据,Presenter代理逻辑操作
    private CorsManagerFragment initData() {

        // Creates the fragment, puts it in the container, then wires the presenter, connection
        // callback, screen settings and the parameter activity class (CorsZHDInfoSettingActivity
        // for both arguments).
        mCorsManagerFragment = CorsManagerFragment.newInstance(this);

        //fragment传递
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout_fragmentContainer, mCorsManagerFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        transaction.commitAllowingStateLoss();

        // The presenter gets both the activity and the fragment; onDestroy later asks it to remove
        // its location listener.
        mCorsManagerPresenter = new CorsManagerPresenterImpl(this, mCorsManagerFragment);
        mCorsManagerFragment.setPresenter(mCorsManagerPresenter);
        mCorsManagerFragment.setOnCorsCallBack(mOnCorsCallBack);
        // Passes whatever mIsScreenOn and mScreenOrientation hold now; they carry the intent
        // values only if initParameters has already run.
        mCorsManagerFragment.setSystemSettingParam(mIsScreenOn, mScreenOrientation);
        mCorsManagerFragment.setParmeterActivityClass(CorsZHDInfoSettingActivity.class,
                CorsZHDInfoSettingActivity.class);
        return mCorsManagerFragment;
    }

    //界面初始化
    @Override
    protected void initView() {
        super.initView();

        //toolbar设置
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.acquisition_diffSetTool_title);

        mContainer=(FrameLayout)findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        //隐藏浮动按钮事件
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        //判断网络是否可以
        //false 网络不可以等
        if(!SystemHelper.hasNetWork(getBaseContext())){
            // Only a toast warning; the screen still opens without a network.
            ToastHelper.showShortToast(R.string.cors_manager_check_network);
        }

        //注册广播监听GPS状态
        IntentFilter iFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        // Unregistered in onStop and registered again in onResume; mReceiverTag records the
        // current state so neither call is repeated.
        registerReceiver(receiver, iFilter);
        mReceiverTag = true;

        // Runs after the toolbar exists, since it changes the home arrow set above.
        initParameters();
    }

    //获取intent传递的参数
    private void initParameters(){

        // With no intent, keep-screen-on stays off and the orientation field keeps 0 without any
        // orientation request.
        if (getIntent() != null) {


            // 获取屏幕是否常亮状态
            mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
            // A missing extra defaults to true, so the screen stays on unless the caller passes
            // false.
            if (mIsScreenOn){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else{
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            boolean isShowBackArrow = getIntent().getBooleanExtra(TAG_IS_SHOW_BACK_ARROW, true);
            try
            {
                // Overrides the arrow enabled in initView; the default true keeps it.
                getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackArrow);

                //获取屏幕方向
                mScreenOrientation = getIntent().getIntExtra(ORIENTATION_TAG, 1);
                // Example: an intent carrying 2 lets the sensor rotate the screen, an unknown code
                // such as 5 falls back to portrait, and no extra at all means 1, landscape.
                switch (mScreenOrientation){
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
            }
            catch (Exception ex)
            {
                // Any failure here is only logged; orientation stays as requested so far.
                LogUtil.addError(ex, TAG, "initParameters()-->setDisplayHomeAsUpEnabled()");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cors_manager,menu);

        // Kept so the connection callback can change the item's visibility and icon later.
        mConnectMenuItem = menu.findItem(R.id.menu_cors_manager_connect);

        //初始化actionbar connectMenuItem特性
        mIsConnected = HpcDiffManager.getInstance().isConnected();
        // The initial state comes from the shared HpcDiffManager instance, so a connection made
        // elsewhere shows up when the menu is built.
        updateConnectMenuIcon(mIsConnected);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        int id = item.getItemId();
        if (id == android.R.id.home){
            // Home closes the screen directly, with no confirmation.
            finish();
        }else

        if (id == R.id.menu_cors_manager_add_linkd) {
            //弹出activity编辑界面，进行参数设置
            LogUtil.d(TAG, "打开设置界面去填写参数");
            mCorsManagerFragment.addLink();
        } else if (id == R.id.menu_cors_manager_connect){
            // Checked again at tap time; with no network the early return marks the tap handled
            // and the fragment is not asked to connect.
            if(!SystemHelper.hasNetWork(getBaseContext())){
                ToastHelper.showShortToast(R.string.cors_manager_check_network);
                return true;
            }
            mCorsManagerFragment.connect(false);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCorsManagerFragment == null) {
            // After a turn the system restores the fragment without this activity's presenter and
            // settings, and getFirstFragment does not run; give them again.
            mCorsManagerFragment = (CorsManagerFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout_fragmentContainer);
            mCorsManagerPresenter = new CorsManagerPresenterImpl(this, mCorsManagerFragment);
            mCorsManagerFragment.setPresenter(mCorsManagerPresenter);
            mCorsManagerFragment.setOnCorsCallBack(mOnCorsCallBack);
            mCorsManagerFragment.setSystemSettingParam(mIsScreenOn, mScreenOrientation);
            mCorsManagerFragment.setParmeterActivityClass(CorsZHDInfoSettingActivity.class,
                    CorsZHDInfoSettingActivity.class);
        }
    }

    //注册监听广播，判断GPS是否开启
    public class GpsStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Any provider change arrives here; the dialog appears only when GPS is now off, and
            // an earlier dialog is dismissed first so they do not stack.
            if (!SystemHelper.getIsGpsEnable(context)) {
                hideGPSHintDialog();

                // The dialog texts come from the corsmanager module's resources.
                String msgDialogHint = getString(com.meldara.corsmanager.R.string.msg_dialog_hint);
                String msgDialForGPS = getString(com.meldara.corsmanager.R.string.gps_turn_off);
                String msgDialogConfirm = getString(com.meldara.corsmanager.R.string.msg_dialog_confirm);
                String msgDialogCancel = getString(com.meldara.corsmanager.R.string.msg_dialog_cancel);
                showGPSHintDialog(context, msgDialogHint, msgDialForGPS, msgDialogConfirm, msgDialogCancel);
            }
        }
    }

    //活动广播,接受者
    private GpsStatusReceiver receiver = new GpsStatusReceiver();
    /**
     * Registers the receiver again after onStop and repeats the GPS check, so returning from the
     * settings page with GPS still off shows the dialog again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //重新注册广播监听GPS状态
        if (!mReceiverTag){
            registerReceiver(receiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
            mReceiverTag = true;
        }

        if (!SystemHelper.getIsGpsEnable(this)) {
            hideGPSHintDialog();

            String msgDialogHint = getString(com.meldara.corsmanager.R.string.msg_dialog_hint);
            String msgDialForGPS = getString(com.meldara.corsmanager.R.string.gps_turn_off);
            String msgDialogConfirm = getString(com.meldara.corsmanager.R.string.msg_dialog_confirm);
            String msgDialogCancel = getString(com.meldara.corsmanager.R.string.msg_dialog_cancel);
            showGPSHintDialog(this, msgDialogHint, msgDialForGPS, msgDialogConfirm, msgDialogCancel);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onStop(){  
        super.onStop();

        //解除广播接受者
        if (mReceiverTag){
             // Guarded by mReceiverTag because unregistering a receiver that is not registered
             // throws IllegalArgumentException.
             unregisterReceiver(receiver);
             mReceiverTag = false;
        }
    }
    
    /**
     * Builds a new dialog on each call; Accept opens the system location settings and then closes
     * the dialog, Cancel only closes it.
     */
    private void showGPSHintDialog(final Context Context,String title,String message,String acceptText,String cancelText){
        mGPSHintDialog = new Dialog(Context, title, message);
        mGPSHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemHelper.openGPSSettingPage(Context);
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.addCancelButton(cancelText);
        mGPSHintDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.show();

        // The accept label is set through the dialog's button after show; cancelText is also
        // passed to addCancelButton above.
        mGPSHintDialog.getButtonAccept().setText(acceptText);
        mGPSHintDialog.getButtonCancel().setText(cancelText);

    }

    /**
     * Does nothing when no dialog is open; clearing the field lets the next show start fresh.
     */
    private void hideGPSHintDialog(){
        if(mGPSHintDialog!=null){
            mGPSHintDialog.dismiss();
            mGPSHintDialog=null;
        }
    }

    @Override
    protected void onDestroy()  {
        super.onDestroy();
        // Dismisses any open GPS dialog before the activity goes away.
        hideGPSHintDialog();
        // The presenter is null if neither getFirstFragment nor the restore in onCreate ran.
        if(mCorsManagerPresenter != null) {
            mCorsManagerPresenter.removeLocationListener();
        }

        // Cleared only if initParameters turned keep-screen-on on.
        if (mIsScreenOn){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Called by the fragment with each connection result; if the menu is not built yet only the
     * state is stored, and onCreateOptionsMenu later reads HpcDiffManager instead.
     */
    private CorsManagerFragment.OnCorsCallBack mOnCorsCallBack = new CorsManagerFragment.OnCorsCallBack() {

        @Override
        public void connectResult(boolean isConnected) {

            mIsConnected = isConnected;

            if (mConnectMenuItem != null){
                updateConnectMenuIcon(mIsConnected);
            }
        }
    };

    /**
     * When connected the item is shown with the disconnect icon; otherwise it is hidden, so the
     * connect action is visible only while a connection exists.
     */
    private void updateConnectMenuIcon(boolean isConnected){

        if (mConnectMenuItem == null){
            return;
        }

        if (isConnected){
            mConnectMenuItem.setVisible(true);
            mConnectMenuItem.setIcon(R.drawable.cors_disconnect);
        } else{
            mConnectMenuItem.setVisible(false);
        }
    }

}
