/*
 * Shows the static collection form (interval, ecutoff, slant height, file name, pure-static check
 * box) with start, stop and refresh controls for the connected device. When no device status is
 * available the form is filled from SharedPreferences. When a status object arrives, the form is
 * filled from it and those values are written back to the preferences. Refresh, stop and
 * SYSTEM-device start each run a SimpleTask through TaskManager: the background step calls either
 * PostDiffStatic or StaticCollectionManager, and the UI step updates the form and dismisses the
 * shared progress dialog. A status listener registered with GPSUtilHelper in initData is removed
 * in onDestroyView.
 */
package com.meldara.gpsmanager.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.communication.object.EnumWorkMode;
import com.meldara.communication.object.StatusStaticCollection;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gpsmanager.R;
import com.meldara.gpsmanager.helper.GPSUtilHelper;
import com.meldara.gpsmanager.helper.PostDiffStatic;
import com.meldara.gpsmanager.helper.TaskManager;
import com.meldara.gpsmanager.rio.SimpleTask;
import com.meldara.gpsmanager.view.widget.ButtonSimpleLayout;
import com.meldara.gpsmanager.view.widget.NameValueLayout;
import com.meldara.log.LogUtil;
import com.meldara.utils.DialogUtils;
import com.meldara.utils.U;
import com.meldara.utils.file.Helper;

import java.util.Date;

/**
 * 功能 静态采集
 */
public class StaticCollectionFragment extends BaseFragment {

    private static final String TAG = StaticCollectionFragment.class.getSimpleName();
    /**
     * Static, so newInstance overwrites them for every instance and the last call wins;
     * fileManagerStaticCollect forwards both values as intent extras.
     */
    private static int mOrientation;
    private static boolean mIsScreenOn;//是否保持屏幕常亮
    private LinearLayout layoutStop, layoutStart;
    private ButtonSimpleLayout btnStop, btnStart, btnStaticFileManage, btnRefresh;
    private NameValueLayout mEditInterval, mEditFile, mFileSizeView, mEditEcutoff, mEditSlantHeight;
    private GPSUtilHelper mGPSUtilHelper;
    /**
     * Static and shared by refresh, start and stop; stopProgressBar dismisses it and sets it back
     * to null, so a second dismissal does nothing.
     */
    private static ProgressDialog mProgressDialog;
    private CheckBox mCheckPureStatic;
    // Preferences
    private SharedPreferences prefs;

    // Preference keys
    public static final String PREF_STATIC_COLLECTION_INTERVAL = "static_interval";
    /**
     * Keys for the values the form last showed; updateUI(null) reads them with defaults of 5, 20,
     * 2 and true.
     */
    public static final String PREF_STATIC_COLLECTION_ECUTOFF = "static_ecutoff";
    public static final String PREF_STATIC_COLLECTION_SLANT_HEIGHT = "static_slant_height";
    public static final String PREF_STATIC_COLLECTION_PURE_STATIC = "static_pure_static";

    /**
     * Stores its arguments in static fields instead of fragment arguments, so they are not
     * restored on their own when the fragment is recreated by the system.
     */
    public static synchronized StaticCollectionFragment newInstance(int orientation, boolean isScreenOn) {
        mOrientation = orientation;
        mIsScreenOn = isScreenOn;
        return new StaticCollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_static_collection;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mEditInterval = (NameValueLayout) rootView.findViewById(R.id.device_setstatic_interval);
        mEditFile = (NameValueLayout) rootView.findViewById(R.id.device_setstatic_filename);
        mEditEcutoff = (NameValueLayout) rootView.findViewById(R.id.device_setstatic_ecutoff);
        mEditSlantHeight = (NameValueLayout) rootView.findViewById(R.id.device_setstatic_slant_height);
        mFileSizeView = (NameValueLayout) rootView.findViewById(R.id.current_file_size);
        mCheckPureStatic = (CheckBox) rootView.findViewById(R.id.check_pure_static);


        layoutStop = (LinearLayout) rootView.findViewById(R.id.layout_bar_stop);
        btnRefresh = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_refresh);
        btnStop = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_stop);

        layoutStart = (LinearLayout) rootView.findViewById(R.id.layout_bar_start);
        btnStaticFileManage = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_static_file_manage);
        btnStart = (ButtonSimpleLayout) rootView.findViewById(R.id.btn_start);


        mGPSUtilHelper = GPSUtilHelper.getInstance(getActivity());
        // The file-manage button is hidden here, although its click handler is still wired below.
        btnStaticFileManage.setVisibility(View.GONE);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStaticCollect();
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopStaticCollect();
            }
        });
        btnStaticFileManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileManagerStaticCollect();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshUI();
            }
        });
        // Must run after every view is bound, because initData calls updateUI, which writes to all
        // of these views.
        initData();
    }

    private void initData() {
        // prefs has to be assigned before updateUI(null) below, which reads from it without a null
        // check.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A toast is shown only when checkDevice passes but the device lacks static collection; in
        // that case setup continues anyway.
        if (mGPSUtilHelper.checkDevice() && !DeviceManager.getInstance().isSupportStaticCollection()) {
            ToastHelper.showShortToast(getString(R.string.app_not_support_device));
        }
        // This registration is undone by release(), which onDestroyView calls.
        mGPSUtilHelper.addStaticCollectionStatusListner(staticCollectionStatusListener);
        this.mEditFile.setAutoLowcase();
        // Fills the form from saved preferences first, so it has values before any device status
        // arrives.
        updateUI(null);

        // In every branch the check box is hidden. It is checked and locked when the work mode is
        // StaticStation or PPK is unsupported; otherwise it is unchecked and enabled.
        if (DeviceManager.getInstance().isConnected()) {
            if (DeviceManager.getInstance().isSupportPPK()) {
                if (DeviceManager.getInstance().getWorkMode() == EnumWorkMode.StaticStation){
                    mCheckPureStatic.setChecked(true);
                    mCheckPureStatic.setEnabled(false);
                    mCheckPureStatic.setVisibility(View.GONE);
                } else {
                    mCheckPureStatic.setChecked(false);
                    mCheckPureStatic.setEnabled(true);
                    mCheckPureStatic.setVisibility(View.GONE);
                }

            } else {
                mCheckPureStatic.setChecked(true);
                mCheckPureStatic.setEnabled(false);
                mCheckPureStatic.setVisibility(View.GONE);
            }
        }
        refreshUI();
    }
    @Override
    public void onResume() {
        super.onResume();
        GPSUtilHelper.getInstance(getActivity());
        // When the device is offline, the form falls back to the saved preference values and the
        // start bar.
        if (!DeviceManager.getInstance().isOnline()) {
            updateUI(null);
        }
    }

    /**
     * When called with true, Stop is disabled. When called with false, the form is reloaded from
     * StaticCollectionManager's cached status and Stop is enabled again.
     */
    private GPSUtilHelper.IStaticCollectionStatusListener staticCollectionStatusListener = new GPSUtilHelper.IStaticCollectionStatusListener() {
        @Override
        public void onStatusUpdate(boolean set) {
            if (set) {
                btnStop.setEnabled(false);
            } else {
                updateUI(StaticCollectionManager.getInstance().getStatus());
                btnStop.setEnabled(true);
            }

        }
    };

    /**
     * Does nothing while offline. Otherwise it shows a dialog whose cancel dismisses it and
     * cancels the pending status request, then queries the device in the background.
     */
    private void refreshUI() {
        if (DeviceManager.getInstance().isOnline()) {
            mProgressDialog = DialogUtils.showProgressDialog(getActivity(),
                    "", getString(R.string.layout_static_loading_static_status), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            stopProgressBar();
                            StaticCollectionManager.getInstance().cancelRequestStatus();
                        }
                    });
            TaskManager.getInstance().async(new RefreshTask());
        }
    }


    /**
     * Requests the device status off the UI thread. It then fills the form from whichever source
     * matches the device type.
     */
    private class RefreshTask extends SimpleTask {
        @Override
        public Object onBGThread(Object... params) {
            // The request always goes through StaticCollectionManager. The 300 ms pause happens
            // before the result is returned; an interruption is only logged and the result is
            // still returned.
            EnumCommResult ecr = StaticCollectionManager.getInstance().requestStatus();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                LogUtil.addError(e, TAG, "RefreshTask");
            }
            return ecr;
        }

        @Override
        public void onUIThread(Object obj, Object... params) {
            EnumCommResult ecr = (EnumCommResult) obj;
            if (ecr != EnumCommResult.OK) {
                ToastHelper.showShortToast(R.string.layout_static_static_get_set_fail);
            } else {
                // SYSTEM devices that support static collection read status from PostDiffStatic,
                // and all others read from StaticCollectionManager.
                StatusStaticCollection status = null;
                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM
                        && DeviceManager.getInstance().isSupportStaticCollection()){
                    status = PostDiffStatic.getInstance(getContext()).getStatus();
                }else{
                     status = StaticCollectionManager.getInstance().getStatus();
                }

                updateUI(status);
            }
            // The dialog is dismissed whether the request succeeded or not.
            stopProgressBar();
            mGPSUtilHelper.hideProgressbar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            // UI cleanup is skipped when the fragment is no longer attached, since getString needs
            // an attached fragment.
            if (isAdded()) {
                ToastHelper.showShortToast(getString(R.string.layout_static_static_get_set_fail));
                stopProgressBar();
                mGPSUtilHelper.hideProgressbar();
            }
        }
    }

    /**
     * Does nothing until the views are bound. A null status loads the saved values and shows the
     * start bar. A non-null status loads the device values, persists them and picks the bar from
     * isRecording.
     */
    private void updateUI(StatusStaticCollection status) {
        if (mEditInterval != null) {
            if (status == null) {
                int interval = prefs.getInt(PREF_STATIC_COLLECTION_INTERVAL, 5);

                // QBOX8_U stores sub-second intervals as 100 plus hundredths of a second, so 110
                // is shown as (110-100)/100.0 = 0.1 and 5 is shown as 5. This reverses the
                // encoding in startStaticCollect.
                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U) {
                    if (interval > 100) {
                        mEditInterval.setValue((interval -100) / 100.0 + "");
                    } else {
                        mEditInterval.setValue(interval + "");
                    }
                } else {
                    mEditInterval.setValue(interval + "");
                }
                mEditEcutoff.setValue(prefs.getInt(PREF_STATIC_COLLECTION_ECUTOFF, 20) + "");
                mEditSlantHeight.setValue(prefs.getFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, 2) + "");
                mEditFile.setValue("");
                mFileSizeView.setValue("0");
                mCheckPureStatic.setChecked(prefs.getBoolean(PREF_STATIC_COLLECTION_PURE_STATIC, true));
                // Without a status the form is treated as not recording, so the editable start
                // state is shown.
                switchRecordButton(true);
            } else {
                int interval = status.getInterval();

                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.QBOX8_U) {
                    if (interval > 100) {
                        mEditInterval.setValue((interval -100) / 100.0 + "");
                    } else {
                        mEditInterval.setValue(interval + "");
                    }
                } else {
                    mEditInterval.setValue(interval + "");
                }
                // The ecutoff comes from the status; the slant height is not taken from it and
                // keeps the value already in the field.
                mEditEcutoff.setData(status.getEcutoff());
                if (status.isRecording()) {
                    mEditFile.setValue(status.getFileName());
                    mFileSizeView.setValue(Helper.sizeToString(status.getFileSize()));
                    // Only while recording does the check box follow the current work mode
                    // (checked for StaticStation); otherwise it keeps its state.
                    mCheckPureStatic.setChecked(DeviceManager.getInstance().getWorkMode().equals(EnumWorkMode.StaticStation));
                } else {
                    mEditFile.setValue("");
                    mFileSizeView.setValue("0");
                }

                // A zero slant height is replaced with 2 before saving, matching the default used
                // by updateUI(null).
                if (mEditSlantHeight.getFloatValue() == 0) {
                    mEditSlantHeight.setValue("2");
                }

                // Saving the device values means a later offline updateUI(null) shows what the
                // device last reported; apply writes asynchronously.
                prefs.edit()
                        .putInt(PREF_STATIC_COLLECTION_INTERVAL, interval)
                        .putInt(PREF_STATIC_COLLECTION_ECUTOFF, mEditEcutoff.getIntValue())
                        .putFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, mEditSlantHeight.getFloatValue())
                        .putBoolean(PREF_STATIC_COLLECTION_PURE_STATIC, mCheckPureStatic.isChecked())
                        .apply();

                // A recording device gets the stop bar with locked fields; an idle one gets the
                // start bar.
                switchRecordButton(status.isRecording() ? false : true);

            }
        }
    }

    /**
     * 开始/结束静态采集按钮切换
     */
    private void switchRecordButton(boolean isChange) {
        // true is the idle state (start bar, editable fields, file size hidden); false is the
        // recording state (stop bar, locked fields, file size shown).
        layoutStart.setVisibility(isChange ? View.VISIBLE : View.GONE);//启动按钮显示
        layoutStop.setVisibility(isChange ? View.GONE : View.VISIBLE);//停止按钮显示
        mEditEcutoff.setEnabled(isChange);
        mEditFile.setEnabled(isChange);
        mEditInterval.setEnabled(isChange);
        mEditSlantHeight.setEnabled(isChange);
        mFileSizeView.setVisibility(isChange ? View.GONE : View.VISIBLE);
        mCheckPureStatic.setEnabled(isChange);
        // When connected and idle, this overrides the enabling above: the check box stays editable
        // only with PPK support and a work mode other than StaticStation.
        if (DeviceManager.getInstance().isConnected()) {
            if (isChange) {
                //设备支持PPK且非静态站模式时可选
                mCheckPureStatic.setEnabled(DeviceManager.getInstance().isSupportPPK()&& DeviceManager.getInstance().getWorkMode()!= EnumWorkMode.StaticStation);
            }
        }
    }

    /**
     * 开始静态采集
     */
    private void startStaticCollect() {
        // Checks run in order (device, support, interval, ecutoff, slant height), and the first
        // failure shows a toast and returns.
        U.hideSoftInput(getActivity());
        if (!mGPSUtilHelper.checkDevice()) {
            return;
        }

        if (!DeviceManager.getInstance().isSupportStaticCollection()) {
            ToastHelper.showShortToast(getString(R.string.app_not_support_device));
            return;
        }
        String interval = mEditInterval.getValue();
        // The name is trimmed and lowercased before use; an empty name is kept as is for
        // non-SYSTEM devices.
        String filename = mEditFile.getValue().trim().toLowerCase();
        int ecutoff = mEditEcutoff.getIntValue();
        float slantHeight = mEditSlantHeight.getFloatValue();
        int intervalSend;
        // QBOX8_U accepts 1–99, sent unchanged, or one of six fractions, sent as value*100+100;
        // for example 0.5 gives 50+100 = 150 and 0.2 gives 120. Any other text is rejected.
        if(DeviceManager.getInstance().getDeviceType() ==EnumDeviceType.QBOX8_U) {
            if (mGPSUtilHelper.match("^([1-9]|[1-9][0-9])$", interval)) {
                //1到99
                intervalSend =  Integer.parseInt(interval) + 0;
            } else if (mGPSUtilHelper.match("^(0\\.01|0\\.02|0\\.05|0\\.1|0\\.2|0\\.5)$", interval)) {
                //0.01 / 0.02/ 0.05 / 0.1 / 0.2 / 0.5
                intervalSend = (int) (Double.parseDouble(interval) * 100) + 100;
            } else {
                ToastHelper.showShortToast(getString(R.string.layout_static_error_collect_interval_qbox8u));
                return;
            }
        } else {
            // Other devices accept whole numbers 1 to 20 only, so "0", "21" or "1.5" are rejected.
            if (!mGPSUtilHelper.match("^([1-9]|1[0-9]|20)$", interval)) {//1-20
                ToastHelper.showShortToast(getString(R.string.layout_static_error_collect_interval));
                return;
            } else {
                intervalSend = Integer.parseInt(interval);
            }
        }
        // Both bounds are inclusive, so 5 and 30 pass.
        if (ecutoff < 5 || ecutoff > 30) {
            ToastHelper.showShortToast(getString(R.string.layout_static_error_ecutoff));
            return;
        }
        float antRadius = DeviceManager.getInstance().getAntRadius();
        // The slant height must lie between the device's antenna radius and 65.535, inclusive; the
        // error message includes the radius.
        if (slantHeight < antRadius || slantHeight > 65.535f) {
            ToastHelper.showShortToast(getString(R.string.layout_static_error_slant_height,
                    String.valueOf(antRadius)));
            return;
        }

        mFileSizeView.setValue(Helper.sizeToString(0));

        // SYSTEM devices that support static collection go through StartStaticTask. An empty file
        // name is replaced by the current date as yyyyMMdd, and the values are passed by position
        // as interval, ecutoff, slant height, name, and a flag.
        if (DeviceManager.getInstance().isSupportStaticCollection()
                && DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            String filenameValue = filename;
            if (TextUtils.isEmpty(filename)) {
                filenameValue = GPSUtilHelper.getInstance(getActivity()).getTime("yyyyMMdd", new Date());
            }
            TaskManager.getInstance().async(new StartStaticTask(),
                    mEditInterval.getIntValue(), mEditEcutoff.getIntValue(),
                    mEditSlantHeight.getFloatValue(), filenameValue, false);

        } else {
            // Other devices delegate to GPSUtilHelper with the encoded interval and the check box
            // state; no task or dialog is started here.
            mGPSUtilHelper.startStatic(intervalSend, ecutoff, slantHeight, filename, mCheckPureStatic.isChecked());
        }

    }

    /**
     * Starts collection off the UI thread and reports the result as a toast.
     */
    private class StartStaticTask extends SimpleTask {
        @Override
        public Object onBGThread(Object... params) {
            // Parameters are read by position, so their order must match the async call in
            // startStaticCollect; the fifth parameter is not read.
            int interval = Integer.parseInt(params[0].toString());
            int ecutoff = Integer.parseInt(params[1].toString());
            float slantheight = Float.parseFloat(params[2].toString());
            String filename = params[3].toString();
            EnumCommResult ecr;
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM
                    && DeviceManager.getInstance().isSupportStaticCollection()) {

                String path;
                // Files are placed under the root path, then the project directory name from
                // resources, then "Static/".
                path = mGPSUtilHelper.getRootPath().getAbsolutePath() + "/" + getString(R.string.dir_prjRoot) + "/Static/";
                ecr = PostDiffStatic.getInstance(getActivity())
                        .startStaticCollection(interval, ecutoff, slantheight, path, filename, true);
            } else {
                ecr = StaticCollectionManager.getInstance().startStaticCollection(interval, ecutoff, slantheight, filename,
                        true);
            }
            return ecr;
        }

        @Override
        public void onUIThread(Object obj, Object... params) {
            EnumCommResult ecr = (EnumCommResult) obj;
            // Only OK switches to the recording layout and clears the PPK running flag.
            // FILE_HAS_SAME_NAME, PARAM_WRONG and DEVICE_NO_POSITION get their own messages, and
            // any other result gets a generic retry message.
            switch (ecr) {
                case OK:
                    switchRecordButton(false);
                    ToastHelper.showShortToast(R.string.app_success);
                    mGPSUtilHelper.setRunningPPK(false);
                    break;
                case FILE_HAS_SAME_NAME://文件已存在
                    ToastHelper.showShortToast(R.string.layout_static_file_name_exist);
                    break;
                case PARAM_WRONG:
                    ToastHelper.showShortToast(R.string.layout_static_para_error);
                    break;
                case DEVICE_NO_POSITION://未定位
                    ToastHelper.showShortToast(R.string.app_device_not_position);
                    break;
                default:
                    ToastHelper.showShortToast(R.string.app_fail_try_again);
                    break;
            }
            if (isAdded()) {
                stopProgressBar();
                mGPSUtilHelper.hideProgressbar();
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            ToastHelper.showShortToast(R.string.app_fail_try_again);
            if (isAdded()) {
                stopProgressBar();
                mGPSUtilHelper.hideProgressbar();
            }
        }
    }

    /**
     * 停止静态采集
     */
    private void stopStaticCollect() {
        // Runs only when a device is connected. The start bar is disabled until StopStaticTask
        // finishes, whether it succeeds or throws.
        if (mGPSUtilHelper.checkDeviceConnect()) {
            layoutStart.setEnabled(false);
            mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_stopping_static_collect));
            TaskManager.getInstance().async(new StopStaticTask());

        }
    }

    private class StopStaticTask extends SimpleTask {
        @Override
        public Object onBGThread(Object... params) {
            // Routes the stop the same way as the start, by device type and static support.
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM
                    && DeviceManager.getInstance().isSupportStaticCollection()) {
                return PostDiffStatic.getInstance(mActivity)
                        .stopStaticCollection();
            } else {
                return StaticCollectionManager.getInstance().stopStaticCollection();
            }
        }

        @Override
        public void onUIThread(Object obj, Object... params) {
            // The form is reloaded only on OK. The start bar is re-enabled and the dialogs are
            // closed in every case.
            if ((EnumCommResult) obj == EnumCommResult.OK) {
                if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM
                        && DeviceManager.getInstance().isSupportStaticCollection()) {

                    updateUI(PostDiffStatic.getInstance(mActivity).getStatus());
                } else {
                    updateUI(StaticCollectionManager.getInstance().getStatus());
                }
            }
            layoutStart.setEnabled(true);

            stopProgressBar();
            mGPSUtilHelper.hideProgressbar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            layoutStart.setEnabled(true);
            stopProgressBar();
            mGPSUtilHelper.hideProgressbar();

        }
    }


    /**
     * The extra keys must match those read by StaticFileManageActivity.
     */
    private void fileManagerStaticCollect() {
        Intent intent = new Intent(getActivity(), StaticFileManageActivity.class);
        intent.putExtra("Orientation_Tag", mOrientation);
        intent.putExtra("ScreenOn_Tag", mIsScreenOn);
        startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Removes the status listener and registers it again.
        release();
        mGPSUtilHelper.addStaticCollectionStatusListner(staticCollectionStatusListener);
    }

    private void release() {
        mGPSUtilHelper.removeStaticCollectionStatusListner(staticCollectionStatusListener);
    }

    /**
     * The listener's callbacks touch btnStop and the form, so it is removed before the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    private void stopProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }


}
