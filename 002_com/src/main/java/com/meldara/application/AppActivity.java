/*
 * Base activity that applies the user's display settings on every resume and warns when GPS is
 * switched off while the activity is in the foreground. onResume reads the orientation and
 * stay-awake settings from SystemSettingManager, then registers GpsStatusReceiver for
 * location-provider changes. onPause unregisters the receiver, so it only listens between resume
 * and pause. When a change arrives and SystemHelper reports GPS disabled, the receiver replaces
 * any visible hint dialog with a new one whose accept button opens the GPS settings page.
 * onDestroy clears the keep-screen-on flag and dismisses the dialog.
 */
package com.meldara.application;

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
import com.meldara.dic.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.utils.SystemHelper;

public class AppActivity extends BaseActivity {
    /**
     * One receiver instance is registered in onResume and unregistered in onPause. The two calls
     * must stay paired, because unregisterReceiver throws for a receiver that is not registered.
     */
    private GpsStatusReceiver receiver = new GpsStatusReceiver();

    /**
     * Holds at most one dialog. hideGPSHintDialog sets it to null, so null means no hint is
     * showing.
     */
    private Dialog mGPSHintDialog;
    /**
     * Keeps the stay-awake value read in the last onResume, so onDestroy knows whether it has a
     * flag to clear.
     */
    private boolean mIsScreenOn = false;
    /**
     * 显示GPS未开启提示对话框,确认打开GPS设置页
     */
    private void showGPSHintDialog(final Context context, String title, String message, String accept, String cancel) {
        mGPSHintDialog = new Dialog(context, title, message);
        mGPSHintDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemHelper.openGPSSettingPage(context);
                // Dismisses the dialog after launching the settings page, so it is not still
                // showing when the user comes back.
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.addCancelButton(cancel);
        mGPSHintDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideGPSHintDialog();
            }
        });
        mGPSHintDialog.show();
        mGPSHintDialog.getButtonAccept().setText(accept);
        mGPSHintDialog.getButtonCancel().setText(cancel);
    }

    private void hideGPSHintDialog() {
        if (mGPSHintDialog != null) {
            mGPSHintDialog.dismiss();
            mGPSHintDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //屏幕方向
        switch (SystemSettingManager.getInstance().getOrientation()){
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //强制为横屏
                break;
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); //根据传感器
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
        //保持屏幕
        mIsScreenOn = SystemSettingManager.getInstance().isStayAwake();
        if (mIsScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕开启
        }else{
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕正常配置
        }
        //注册广播
        registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /**
     * 还原标志
     */
    @Override
    protected void onDestroy() {
        if (mIsScreenOn) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕正常配置
        }
        hideGPSHintDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }
    public class GpsStatusReceiver extends  BroadcastReceiver {
        //gps是否开启

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the disabled case does anything; enabling GPS leaves an open dialog as it is.
            // The current dialog is hidden first so repeated provider broadcasts never stack
            // dialogs.
            if (!SystemHelper.getIsGpsEnable(context)) {
                hideGPSHintDialog();
                String title = getString(R.string.msg_dialog_hint);//"提示";
                String msg = getString(R.string.gps_turn_off);
                String accept = getString(com.meldara.cors.R.string.msg_dialog_confirm);//"确定";
                String cancel = getString(R.string.msg_dialog_cancel);//"取消";
                showGPSHintDialog(context, title, msg, accept, cancel);
                return;
            }
        }
    }
 }
