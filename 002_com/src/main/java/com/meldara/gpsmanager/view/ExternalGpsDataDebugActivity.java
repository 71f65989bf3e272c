/*
 * Hosts the data debug screen, choosing the fragment by the connected device type and applying the
 * orientation and keep-screen-on extras passed by ExternalGpsActivity. Leaving by the home button
 * clears keep-screen-on first.
 */
package com.meldara.gpsmanager.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gc.materialdesign.views.ButtonFloat;
import com.meldara.communication.DeviceManager;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gpsmanager.R;
import com.meldara.log.LogUtil;

/**
 * 数据调试Activity
 */
public class ExternalGpsDataDebugActivity extends BaseActivity {
    private static final String TAG = ExternalGpsDataDebugActivity.class.getSimpleName();
    private boolean mIsScreenOn = false;
    private DataDebugFragment mDataDebugFragment;
    private BaseFragment mBaseFragment;
    private DataDebugQbox5Fragment mDataDebugQbox5Fragment;

    @Override
    protected void initView() {
        super.initView();
        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_external_gps_menu_data_debug));
        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        try {
            // Same mapping as ExternalGpsActivity: 0 portrait, 1 landscape, 2 sensor, other values
            // portrait.
            int orientation = getIntent().getIntExtra(ExternalGpsActivity.ORIENTATION_TAG, Configuration.ORIENTATION_PORTRAIT);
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
        // Read from the intent on each resume, defaulting to true when the extra is absent.
        mIsScreenOn = getIntent().getBooleanExtra(ExternalGpsActivity.SCREENON_TAG, true);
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
     * QBOX8_U, QBOX8, V100, V90 and V90_PLUS get DataDebugFragment, while QBOX5, QBOX6 and SYSTEM
     * get DataDebugQbox5Fragment. Any other type commits nothing and returns mBaseFragment as it
     * stands, null on the first call.
     */
    private BaseFragment initData() {
        FragmentTransaction fTran = getSupportFragmentManager().beginTransaction();
        EnumDeviceType deviceType = DeviceManager.getInstance().getDeviceType();
        switch (deviceType) {
            // The default label is listed first, but switch matching does not depend on label
            // order, so only the unlisted types reach it.
            default:
                break;
            case QBOX8_U:
            case QBOX8:
            case V100:
            case V90:
            case V90_PLUS:
                mBaseFragment = DataDebugFragment.newInstance();
                fTran.replace(R.id.frameLayout_fragmentContainer, mBaseFragment);
                fTran.commitAllowingStateLoss();
                break;
            case QBOX5:
            case QBOX6:
            case SYSTEM:
                mBaseFragment = DataDebugQbox5Fragment.newInstance();
                fTran.replace(R.id.frameLayout_fragmentContainer, mBaseFragment);
                fTran.commitAllowingStateLoss();
                break;
        }
        return mBaseFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home clears keep-screen-on if set and finishes, then super still runs.
        if (item.getItemId() == android.R.id.home) {
            exitActivity();
        }
        return super.onOptionsItemSelected(item);
    }
    private void exitActivity() {
        // Clears the flag only when onResume set it from the intent.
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
}
