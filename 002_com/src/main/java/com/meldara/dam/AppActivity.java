/*
 * Applies saved display settings each time the activity resumes and watches GPS status while it is
 * in the foreground. onResume reads the orientation and keep-awake settings from
 * SystemSettingManager and registers GpsStatusReceiver for location provider changes. onPause
 * unregisters the receiver, so it runs only between those two calls. When a provider change finds
 * GPS disabled, the receiver replaces any open hint dialog with a new one whose accept button
 * opens the GPS settings page.
 */
package com.meldara.dam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.utils.SystemHelper;

public class AppActivity extends BaseActivity {
    /**
     * At most one hint dialog is held at a time; hideGPSHintDialog dismisses it and sets this
     * field back to null.
     */
    private Dialog mGPSHintDialog;
    private GpsStatusReceiver receiver = new GpsStatusReceiver();
    private boolean mIsScreenOn = false;

    private void showGPSHintDialog(final Context context, String title, String hintMsg,
                                   String acceptMsg, String cancelMsg) {
        mGPSHintDialog = new Dialog(context, title, hintMsg);
        // Both buttons close the dialog through hideGPSHintDialog so the field is cleared; accept
        // first opens the GPS settings page.
        mGPSHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemHelper.openGPSSettingPage(context);
                hideGPSHintDialog();
            }
        });

        mGPSHintDialog.addCancelButton(cancelMsg);
        mGPSHintDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGPSHintDialog();
            }
        });

        mGPSHintDialog.show();

        mGPSHintDialog.getButtonAccept().setText(acceptMsg);
        mGPSHintDialog.getButtonCancel().setText(cancelMsg);
    }

    private void hideGPSHintDialog() {
        // Does nothing when no dialog is open, so callers may call it unconditionally.
        if (mGPSHintDialog != null) {
            mGPSHintDialog.dismiss();
            mGPSHintDialog = null;
        }
    }

    /**
     * System setting Manager Orientation Change and screen setting stay
     * awake
     */
    @Override
    protected void onResume() {
        super.onResume();

        SystemSettingManager manager = SystemSettingManager.getInstance();
        // Setting 0 gives portrait, 1 gives landscape and 2 gives sensor-driven rotation; any
        // other value falls back to portrait.
        switch (manager.getOrientation()) {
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

        // Remembered so onDestroy knows whether the keep-screen-on flag was added.
        mIsScreenOn = manager.isStayAwake();
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Must stay paired with unregisterReceiver in onPause, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Dismissed before the activity goes so the dialog does not outlive its window.
        hideGPSHintDialog();
        super.onDestroy();
    }

    public class GpsStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With GPS enabled nothing happens. With GPS off, the open dialog is hidden first, so
            // repeated broadcasts leave one dialog rather than a stack.
            if (SystemHelper.getIsGpsEnable(context) == false) {
                hideGPSHintDialog();

                showGPSHintDialog(context,
                        getString(R.string.msg_dialog_hint), getString(R.string.gps_turn_off),
                        getString(R.string.msg_dialog_confirm),
                        getString(R.string.msg_dialog_cancel));
            }
        }
    }
}
