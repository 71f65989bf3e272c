/*
 * Base activity that applies the orientation and keep-screen-on choices from SystemSettingManager
 * on every resume. A change made in settings therefore takes effect when the user returns to any
 * subclass screen.
 */
package com.meldara.dic;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

public class AppActivity extends BaseActivity {

    //屏幕常亮
    private boolean mIsScreenOn = false;

    @Override
    protected void onResume() {
        super.onResume();
        SystemSettingManager systemSetting = SystemSettingManager.getInstance();
        int mode = systemSetting.getOrientation();
        // Setting 0 gives portrait, 1 landscape and 2 sensor-driven rotation; any other value
        // falls back to portrait.
        switch (mode) {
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

        // Re-read on each resume so onDestroy knows whether the flag was added.
        mIsScreenOn = SystemSettingManager.getInstance().isStayAwake();
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the keep-screen-on flag only if the last resume set it.
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
