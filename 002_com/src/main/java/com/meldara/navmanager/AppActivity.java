/*
 * Base activity that applies saved display settings on every resume and warns the user while GPS
 * is off. onResume sets orientation and keep-screen-on from SystemSettingManager, then registers a
 * receiver for location-provider changes. onPause unregisters it, so the receiver is live only
 * between those two calls. When a change arrives with GPS disabled, any open hint dialog is closed
 * and a new one offers to open the GPS settings page. Showing and hiding share the single dialog
 * field.
 */
package com.meldara.navmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.view.View;

import com.gc.materialdesign.widgets.Dialog;
import com.meldara.controlset.base.BaseActivity;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.utils.SystemHelper;

public class AppActivity extends BaseActivity {
    /**
     * One instance serves every register/unregister pair; Android needs the same object in both
     * calls.
     */
    private GpsStatusReceiver receiver;
    /**
     * Records whether the keep-screen-on flag was added, so onDestroy clears it only in that case.
     */
    private boolean mIsScreenOn = false;

    public AppActivity() {
        receiver = new GpsStatusReceiver();
        mIsScreenOn = false;
    }

    /**
     * Accept opens the GPS settings page and then closes the dialog; cancel only closes it. Either
     * way the field is reset to null.
     */
    private void showGPSHintDialog(final Context context, String title, String msg, String confirm, String cancel) {
        mGPSHintDialog = new Dialog(context, title, msg);
        mGPSHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemHelper.openGPSSettingPage(context);
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.addCancelButton(cancel);
        mGPSHintDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.show();
        mGPSHintDialog.getButtonAccept().setText(confirm);
        mGPSHintDialog.getButtonCancel().setText(cancel);
    }

    /**
     * Clears the field after dismissing, so repeated calls do nothing and a later show starts
     * fresh.
     */
    private void hideGPSHintDialog() {
        if (mGPSHintDialog != null) {
            mGPSHintDialog.dismiss();
            mGPSHintDialog = null;
        }
    }

    private Dialog mGPSHintDialog;

    public class GpsStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every provider-change broadcast with GPS off gets here; hiding first keeps repeated
            // broadcasts from stacking several dialogs.
            if (!SystemHelper.getIsGpsEnable(context)) {
                hideGPSHintDialog();
                // Strings come from the enclosing activity's resources, since the receiver is an
                // inner class.
                String msg_dialog_hint = getString(R.string.msg_dialog_hint);
                String gps_turn_off = getString(R.string.gps_turn_off);
                String msg_dialog_confirm = getString(R.string.msg_dialog_confirm);
                String msg_dialog_cancel = getString(R.string.msg_dialog_cancel);
                showGPSHintDialog(context, msg_dialog_hint, gps_turn_off, msg_dialog_confirm, msg_dialog_cancel);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // orientation setting: 0 portrait, 1 landscape, 2 follow the sensor
        switch (SystemSettingManager.getInstance().getOrientation()) {
            case 0:

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            // Any other stored value, for example 3, falls back to portrait.
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        // Read again on every resume, so a changed setting applies when the user returns to the
        // screen.
        mIsScreenOn = SystemSettingManager.getInstance().isStayAwake();
        if (mIsScreenOn)
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // Paired with the unregister in onPause; registering here without that pair would add the
        // same receiver again on each resume.
        registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onDestroy() {
        if (mIsScreenOn)
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Closes a still-open hint dialog before the activity goes away.
        hideGPSHintDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Must follow the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

}
