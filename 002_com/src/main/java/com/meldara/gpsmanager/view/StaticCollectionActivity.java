/*
 * Hosts StaticCollectionFragment in the container and applies two launch extras: "Orientation_Tag"
 * chooses the requested orientation and "ScreenOn_Tag" controls keep-screen-on on each resume. The
 * toolbar Up button and the Back key both go through exitActivity. If a connected SYSTEM receiver
 * is recording a pure-static collection, exitActivity asks for confirmation, then stops the
 * recording and finishes. Otherwise it finishes at once.
 */
package com.meldara.gpsmanager.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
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
import com.meldara.gpsmanager.helper.PostDiffStatic;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;

public class StaticCollectionActivity extends BaseActivity {

    /**
     * Read from the intent in onResume; exitActivity uses it to decide whether keep-screen-on must
     * be cleared and restored.
     */
    private boolean mIsScreenOn;
    private int mOrientation;
    private StaticCollectionFragment mStaticCollectionFragment;
    private static final String TAG = StaticCollectionActivity.class.getSimpleName();

    @Override
    protected void initView() {
        super.initView();

        mToolbar = (Toolbar) findViewById(R.id.toolBar_top);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.activity_external_gps_menu_static_collection));

        mContainer = (FrameLayout) findViewById(R.id.frameLayout_fragmentContainer);
        mContentContainer = (CoordinatorLayout) findViewById(R.id.layout_container);

        //no need for floating action button menu.
        mFloatButton = (ButtonFloat) findViewById(R.id.btn_floatingAction);
        mFloatButton.setVisibility(View.GONE);

        try {
            // A missing extra defaults to 1 (landscape); any value other than 0, 1 or 2 falls back
            // to portrait.
            mOrientation = getIntent().getIntExtra("Orientation_Tag", 1);
            switch (mOrientation) {
                case 0:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//vertical
                    break;
                case 1:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//horizontal
                    break;
                case 2:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//sensor
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//vertical
                    break;
            }
        } catch (Exception e) {
            LogUtil.addError(e, TAG, "onCreate");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the flag is applied again after returning from another
        // screen.
        mIsScreenOn = getIntent().getBooleanExtra("ScreenOn_Tag", true);
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private BaseFragment initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mStaticCollectionFragment = StaticCollectionFragment.newInstance(mOrientation, mIsScreenOn);
        transaction.replace(R.id.frameLayout_fragmentContainer, mStaticCollectionFragment);
        // Allowing state loss lets the commit go ahead even after state has been saved, at the
        // cost that the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();

        return mStaticCollectionFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                exitActivity();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void exitActivity() {
        //取消屏幕常亮
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //接收机Post Diff模式
        if (DeviceManager.getInstance().isConnected() && DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM &&
                PostDiffStatic.getInstance(StaticCollectionActivity.this).getStatus() != null &&
                PostDiffStatic.getInstance(StaticCollectionActivity.this).getStatus().isRecording() &&
                PostDiffStatic.getInstance(StaticCollectionActivity.this).getStatus().isPureStatic()
                ) {

            DialogUtils.showHintDialog(StaticCollectionActivity.this,
                    getString(R.string.layout_static_collection_stop_when_finish_activity_prompt),
                    getString(R.string.layout_static_collection_stop_when_finish_activity),
                    getString(R.string.msg_dialog_confirm),
                    getString(R.string.msg_dialog_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {//停止采集
                            // Confirm stops recording and then closes the activity. Cancel restores
                            // keep-screen-on and leaves the activity open.
                            PostDiffStatic.getInstance(StaticCollectionActivity.this).stopStaticCollection();
                            finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            if (mIsScreenOn) {
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        }
                    });//end DialogUtils.showHintDialog
        } else {
            // Reached for disconnected or non-SYSTEM devices, or when nothing is recording; the
            // activity closes without stopping anything.
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is routed to exitActivity and super is skipped, so the default back handling
            // does not start and closing depends on exitActivity's own finish calls.
            exitActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
