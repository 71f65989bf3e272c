/*
 * Hosts the device registration screen. It gets the shared registration view and presenter from
 * RegisterHelper, wires its own callbacks into the view, and shows that view as its first
 * fragment. Launch extras choose the back arrow, the screen orientation and whether the screen
 * stays on. The view reports success through getIsRegisterSucceed, and leaving by the back key or
 * the home arrow returns RESULT_OK or RESULT_CANCELED based on that flag. Choosing trial mode
 * instead stores trial flags in this activity's preferences and finishes with result
 * TAG_IS_TRIAL_MODE.
 */
package com.meldara.register;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.log.LogUtil;
import com.meldara.registermanager.R;
import com.meldara.registermanager.RegisterHelper;
import com.meldara.registermanager.presenter.IRegisterCallBack;
import com.meldara.registermanager.presenter.IRegisterPresenter;
import com.meldara.registermanager.presenter.ITrialModeCallBack;
import com.meldara.registermanager.view.IRegisterView;

/**
 * 类名： RegisterMainActivity
 * <br>功能描述: 注册主页面
 */
public class RegisterMainActivity extends BaseActivity implements IRegisterCallBack{

    private static final String TAG = RegisterMainActivity.class.getSimpleName();
    /**
     * BaseRegisterPresenter's trial methods also write these two keys as literal strings, so the
     * values must stay identical for both sides to read the same entries.
     */
    public static final String IS_TRIAL_MODE = "Is_Trial_Mode";
    public static final String TRIAL_MODE_SPEND_TIME = "Trial_Mode_Spend_Time";
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    /**
     * Result code sent back when the user picks trial mode, distinct from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    public static final int TAG_IS_TRIAL_MODE = 2;
    private static final String TAG_IS_SHOW_BACK_ARROW = "IsShowBackArrow";
    private static final String CURRENT_FRAGMENT_TAG = "Current_Fragment_Tag";

    private IRegisterView mIRegisterView ;//IRegisterView对象
    private IRegisterPresenter mIRegisterPresenter;//IRegisterPresenter对象
    private boolean mIsRegisterSucceed = false;
    private boolean mIsScreenOn = false;

    /**
     * Static so a caller can set it through setIsFromStartActivity before the activity exists; it
     * is read each time initParameters runs, so it must be set before launch to reach the view.
     */
    private static boolean mIsFromStartActivity = false;

    private ITrialModeCallBack mTrialModeCallBack = new ITrialModeCallBack() {

        /**
         * 功能描述：开始试用
         */
        @Override
        public void onTrialMode() {
            //设置SharedPreferences是否处于试用模式，试用结束后应该更改此参数
            getSharedPreferences(RegisterMainActivity.class.getSimpleName(), MODE_PRIVATE).edit().putBoolean(IS_TRIAL_MODE, true).apply();
            // Resets the spent trial time to zero in a preferences file named after this class,
            // which is the file resetTrialMode and getTrialSpendTime read when their context is
            // this activity.
            getSharedPreferences(RegisterMainActivity.class.getSimpleName(), MODE_PRIVATE).edit().putFloat(TRIAL_MODE_SPEND_TIME, 0).apply();
            setResult(TAG_IS_TRIAL_MODE);
            finish();
        }
    };

    /**
     * 功能描述：初始化参数
     */
    private void initParameters() {
        if (getIntent() != null) {
            // A missing extra means the back arrow is shown.
            boolean isShowBackArrow = getIntent().getBooleanExtra(TAG_IS_SHOW_BACK_ARROW, true);
            //是否显示ActionBar返回箭头
            try {
                // If the action bar is unavailable this throws, and the orientation step in the
                // same try block is skipped as well.
                getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBackArrow);
                //设置屏幕方向
                int orientationTag = getIntent().getIntExtra(ORIENTATION_TAG, 2);
                // The extra defaults to 2, which follows the sensor; for example 1 gives
                // landscape, and any value outside 0 to 2, such as 5, falls back to portrait.
                switch (orientationTag) {
                    case 0:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case 1:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    case 2:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        break;
                    default:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                }
            } catch (Exception e) {
                LogUtil.addError(e, TAG, "initParameters()-->setDisplayHomeAsUpEnabled()");
            }
        }
        // Both come from RegisterHelper's cached instances, so a recreated activity rebinds the
        // same view and presenter.
        mIRegisterPresenter = RegisterHelper.getRegisterPresenter(this);
        mIRegisterView = RegisterHelper.getRegisterView();

        //设置注册视图的presenter
        mIRegisterView.setPresenter(mIRegisterPresenter);
        //设置是否从启动页启动RegisterMainActivity
        mIRegisterView.setIsFromStartActivity(mIsFromStartActivity);
        //设置试用回调
        mIRegisterView.setTrialModeCallBack(mTrialModeCallBack);
        //设置是否注册成功回调
        mIRegisterView.addIsRegisterSucceedCallback(this);
    }

    @Override
    protected BaseFragment getFirstFragment() {
        // The view must be bound to its presenter and callbacks before it is handed back as the
        // first fragment, so parameters are set up here. The cast requires the view class chosen
        // by RegisterHelper to be a BaseFragment.
        initParameters();
        return (BaseFragment) mIRegisterView;
    }

    @Override
    public void getIsRegisterSucceed(boolean isRegisterSucceed) {

        // Remembered only to pick the result code in exitActivity.
        mIsRegisterSucceed = isRegisterSucceed;
    }

    @Override
    protected int getPortraitLayoutId() {
        return R.layout.activity_register_main;
    }

    @Override
    protected int getLandscapeLayoutId() {
        return R.layout.activity_register_main;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            getSupportActionBar().setTitle(getString(R.string.Register_app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFloatButton.setVisibility(View.GONE);

        // An activity brought to the front from an existing task closes right after setting up its
        // view.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume; a missing extra keeps the screen on.
        mIsScreenOn = getIntent().getBooleanExtra(SCREENON_TAG, true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the flag only when this activity added it.
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    /**
     * 摘要：监听用户选择事件
     *
     * @param item 用户选择项
     * @return 是否选择
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitActivity();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 摘要：返回按钮监听函数
     *
     * @param keyCode 按键参数
     * @param event   按键事件对象
     * @return 是否结束
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, so no key reaches the default handling; the back key
        // leaves through exitActivity, which sets the result before finishing.
        switch (keyCode) {
            //返回【退出】按键响应
            case KeyEvent.KEYCODE_BACK:
                exitActivity();
                break;
            default:
                break;
        }
        return true;
    }

    private void exitActivity() {
        if (mIsRegisterSucceed) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the back arrow and orientation extras and rebinds the view after a
        // configuration change the activity handles itself.
        initParameters();
    }

    /**
     * 功能描述：设置是否从启动页启动
     * @param isFromStartActivity 是否从启动页启动
     */
    public static void setIsFromStartActivity(boolean isFromStartActivity) {
        mIsFromStartActivity = isFromStartActivity;
    }
}
