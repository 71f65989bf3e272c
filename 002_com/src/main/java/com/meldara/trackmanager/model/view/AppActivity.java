/*
 * Base activity that, on each resume, reads the orientation and keep-awake preferences from
 * SystemSettingManager and applies them to its window, so a change made in settings takes effect
 * when the screen returns to the foreground. The keep-awake value is kept in a field so onDestroy
 * clears only a flag that onResume added.
 */
package com.meldara.trackmanager.model.view;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

/**
 * 程序主Activity
 */
public class AppActivity extends BaseActivity {
    /**
     * Last keep-awake value read in onResume; false until the first resume.
     */
    private boolean mIsScreenOn = false;

    public AppActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (SystemSettingManager.getInstance().getOrientation()) {
            case 0:
                //竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                //自适应
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                //默认竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        // Both branches run on every resume, so turning the setting off later also removes a flag
        // that an earlier resume added.
        mIsScreenOn = SystemSettingManager.getInstance().isStayAwake();
        if (mIsScreenOn) {
            //设置屏常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //禁用屏常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        if (mIsScreenOn) {
            //禁用屏常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }
}
