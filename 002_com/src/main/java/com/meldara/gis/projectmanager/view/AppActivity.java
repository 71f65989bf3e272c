/*
 * Keeps the screen on while this activity is shown if the stay-awake system setting is enabled. It
 * rechecks the setting on each resume, and on destroy it clears the keep-screen-on window flag if
 * the last resume had set it.
 */
package com.meldara.gis.projectmanager.view;

import android.view.WindowManager;

import com.meldara.controlset.base.BaseActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;

public class AppActivity extends BaseActivity {

    private boolean mIsScreenOn = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a change made elsewhere takes effect when the user returns.
        mIsScreenOn = SystemSettingManager.getInstance().isStayAwake();
        if (mIsScreenOn) {
            // 保持屏幕常亮
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // 取消屏幕常亮
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁时取消屏幕常亮
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onDestroy();
    }
}
