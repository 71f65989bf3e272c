/*
 * Shows and validates the static (PPK) collection settings, then starts or stops a collection on a
 * background task. Interval, elevation cutoff and slant height are loaded from the default shared
 * preferences and written back only after validation passes. Each start, cancel and stop call goes
 * to PostDiffStatic when the device type is SYSTEM and to StaticCollectionManager otherwise. The
 * start/stop button visibility and GPSUtilHelper's running flag change together, and only on an OK
 * result. mProgressDialog is shared by the click handlers and the task callbacks, and
 * stopProgressBar releases it.
 */
package com.meldara.gpsmanager.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.meldara.communication.DeviceManager;
import com.meldara.communication.StaticCollectionManager;
import com.meldara.communication.object.EnumCommResult;
import com.meldara.communication.object.EnumDeviceType;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.NotifySystemScanFile;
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

import java.io.File;
import java.util.Date;

public class PPKCollectionFragment extends BaseFragment {

    /**
     * Preference keys for the three saved fields; initData falls back to 5, 20 and 2.0 when a key
     * has no saved value.
     */
    public static final String PREF_STATIC_COLLECTION_INTERVAL = "static_interval";
    public static final String PREF_STATIC_COLLECTION_ECUTOFF = "static_ecutoff";
    public static final String PREF_STATIC_COLLECTION_SLANT_HEIGHT = "static_slant_height";

    /**
     * Static, so newInstance overwrites these for every instance; nothing else in this class reads
     * them.
     */
    private static int mOrientation;
    private static boolean mIsScreenOn;

    private NameValueLayout mEditInterval;
    private NameValueLayout mEditFile;
    private NameValueLayout mEditEcutoff;
    private NameValueLayout mEditSlantHeight;
    private ButtonSimpleLayout mBtnStartPPK;
    private ButtonSimpleLayout mBtnStopPPK;

    private SharedPreferences prefs;
    private ProgressDialog mProgressDialog;
    private GPSUtilHelper mGPSUtilHelper;

    /**
     * Date pattern for the SYSTEM file name; it produces an eight-digit year-month-day string, so
     * starting twice on one day gives the same name.
     */
    private static final String FINAL_SYSTEM_PPK_FILENAME_FORMAT = "yyyyMMdd";
    private static final String TAG = PPKCollectionFragment.class.getSimpleName();

    /**
     * Stores the arguments in static fields instead of an arguments bundle; synchronized
     * serializes those two writes.
     */
    public static synchronized PPKCollectionFragment newInstance(int mOrientation, boolean mIsScreenOn) {
        PPKCollectionFragment.mOrientation = mOrientation;
        PPKCollectionFragment.mIsScreenOn = mIsScreenOn;
        return new PPKCollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ppk_collection;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        mEditInterval = (NameValueLayout) view.findViewById(R.id.device_setstatic_interval_ppk);
        mEditFile = (NameValueLayout) view.findViewById(R.id.device_setstatic_filename_ppk);
        mEditEcutoff = (NameValueLayout) view.findViewById(R.id.device_setstatic_ecutoff_ppk);
        mEditSlantHeight = (NameValueLayout) view.findViewById(R.id.device_setstatic_slant_height_ppk);
        mBtnStartPPK = (ButtonSimpleLayout) view.findViewById(R.id.btn_start_ppk);
        mBtnStopPPK = (ButtonSimpleLayout) view.findViewById(R.id.btn_stop_ppk);
        // Must run after the lookups above, because initData writes into every one of these views.
        initData();
    }

    private void initData() {

        mGPSUtilHelper = GPSUtilHelper.getInstance(getActivity());

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mEditInterval.setValue(prefs.getInt(PREF_STATIC_COLLECTION_INTERVAL, 5) + "");
        mEditEcutoff.setValue(prefs.getInt(PREF_STATIC_COLLECTION_ECUTOFF, 20) + "");
        mEditSlantHeight.setValue(prefs.getFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, 2.0f) + "");

        // SYSTEM devices never use the typed name (the start handler replaces it with a date), so
        // the field is hidden.
        if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
            mEditFile.setVisibility(View.GONE);
        } else {
            mEditFile.setVisibility(View.VISIBLE);
        }

        // Visibility is restored from the helper's flag, so a fragment recreated during a running
        // collection shows Stop rather than Start.
        if (mGPSUtilHelper.isRunningPPK()) {
            mBtnStopPPK.setVisibility(View.VISIBLE);
            mBtnStartPPK.setVisibility(View.GONE);
        } else {
            mBtnStopPPK.setVisibility(View.GONE);
            mBtnStartPPK.setVisibility(View.VISIBLE);
        }

        mBtnStartPPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saved()) {
                    prefs.edit()
                            .putInt(PREF_STATIC_COLLECTION_INTERVAL, mEditInterval.getIntValue())
                            .putInt(PREF_STATIC_COLLECTION_ECUTOFF, mEditEcutoff.getIntValue())
                            .putFloat(PREF_STATIC_COLLECTION_SLANT_HEIGHT, mEditSlantHeight.getFloatValue())
                            .apply();

                    // The value is taken before the device check, so non-SYSTEM devices send
                    // exactly what the user typed.
                    String fileName = mEditFile.getValue();
                    if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                        fileName = GPSUtilHelper.getInstance(getActivity()).getTime(FINAL_SYSTEM_PPK_FILENAME_FORMAT, new Date());
                    }

                    // Cancelling the dialog cancels the start on the same backend that
                    // StartStaticTask will pick, then dismisses the dialog.
                    mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_setting_static_collect), new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                                PostDiffStatic.getInstance(getActivity()).cancelStartStaticCollection();
                            } else {
                                StaticCollectionManager.getInstance().cancelStartStaticCollection();
                            }
                            stopProgressBar();
                        }
                    });
                    // The argument order must match the indexes parsed in
                    // StartStaticTask.onBGThread (0 interval, 1 cutoff, 2 slant height, 3 file
                    // name, 4 pure-static flag); this screen always sends false for pure static.
                    TaskManager.getInstance().async(new StartStaticTask(),
                            mEditInterval.getIntValue(), mEditEcutoff.getIntValue(), mEditSlantHeight.getFloatValue(), fileName, false);
                }
            }
        });

        mBtnStopPPK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog gets no cancel listener, unlike the start dialog, so a stop cannot
                // be cancelled from it.
                mProgressDialog = DialogUtils.showProgressDialog(getActivity(), "", getString(R.string.layout_static_stopping_static_collect));
                TaskManager.getInstance().async(new StopStaticTask());
            }
        });
    }

    /**
     * Runs every check rather than stopping at the first failure, so each bad field shows its own
     * toast. It returns true only when no check failed. For example, interval 0 and cutoff 40 give
     * count 2 and return false.
     */
    private boolean saved() {
        int count = 0;
        float slantHeight = mEditSlantHeight.getFloatValue(); //斜高
        int collectInt = mEditInterval.getIntValue();
        int ecutoff = mEditEcutoff.getIntValue();
        if (collectInt < 1 || collectInt > 20) {
            ToastHelper.showShortToast(getString(R.string.layout_static_error_collect_interval));
            count++;
        }
        if (ecutoff < 5 || ecutoff > 30) {
            ToastHelper.showShortToast(getString(R.string.layout_static_error_ecutoff));
            count++;
        }

        // The lower bound is the device's antenna radius, which is also put into the error text;
        // the upper bound is 65.535.
        if (slantHeight < DeviceManager.getInstance().getAntRadius() || slantHeight > 65.535f) {
            ToastHelper.showShortToast(String.format(getString(R.string.layout_static_error_slant_height), String.valueOf(DeviceManager.getInstance().getAntRadius())));
            count++;
        }

        return count <= 0;
    }

    private class StartStaticTask extends SimpleTask {

        @Override
        public Object onBGThread(Object... params) {
            // Parameters arrive as Objects and are parsed back from their string forms, so they
            // are read strictly by position.
            int sampleInt = Integer.parseInt(params[0].toString());
            int cutoffAngle = Integer.parseInt(params[1].toString());
            float slantHeight = Float.parseFloat(params[2].toString());
            String fileName = params[3].toString();
            boolean isPureStatic = Boolean.parseBoolean(params[4].toString());

            EnumCommResult result;
            if (DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM) {
                // SYSTEM recordings go into a "Static" folder under the project path; the trailing
                // separator is kept because the path is passed as a directory.
                String fileRootDir = mGPSUtilHelper.getProjectPath();
                String fileStaticPath = fileRootDir + File.separator + "Static" + File.separator;
                File staticDir = new File(fileStaticPath);
                if(staticDir != null && !staticDir.exists()){
                    // A new folder is announced to the system's file scan only when it is created
                    // here.
                    staticDir.mkdirs();
                    NotifySystemScanFile.notifySystemToScan(staticDir);
                }

                LogUtil.d(TAG, "system");
                result = PostDiffStatic.getInstance(getActivity()).startStaticCollection(sampleInt, cutoffAngle, slantHeight, fileStaticPath, fileName, isPureStatic);
            } else {
                LogUtil.d(TAG, "not system");
                result = StaticCollectionManager.getInstance().startStaticCollection(sampleInt, cutoffAngle, slantHeight, fileName, isPureStatic);
            }

            return result;
        }

        @Override
        public void onUIThread(Object data, Object... params) {
            EnumCommResult result = (EnumCommResult) data;
            // Only OK switches the buttons and sets the running flag; every other result just
            // shows a matching toast and leaves the Start button.
            switch (result) {
                case OK:
                    ToastHelper.showShortToast(R.string.app_success);
                    mBtnStopPPK.setVisibility(View.VISIBLE);
                    mBtnStartPPK.setVisibility(View.GONE);
                    mGPSUtilHelper.setRunningPPK(true);
                    break;
                case PARAM_WRONG:
                    ToastHelper.showShortToast(R.string.layout_static_para_error);
                    break;
                case FILE_HAS_SAME_NAME:
                    ToastHelper.showShortToast(R.string.layout_static_file_name_exist);
                    break;
                case DEVICE_NO_POSITION:
                    ToastHelper.showShortToast(R.string.app_device_not_position);
                    break;
                default:
                    ToastHelper.showShortToast(R.string.app_fail_try_again);
                    break;
            }
            // The dialog is dismissed only while the fragment is still attached.
            if (isAdded()) {
                stopProgressBar();
            }
        }

        @Override
        public void onException(Exception e, Object... params) {
            ToastHelper.showShortToast(R.string.app_fail_try_again);
            if (isAdded()) {
                stopProgressBar();
            }
        }
    }

    public class StopStaticTask extends SimpleTask {

        @Override
        public Object onBGThread(Object... params) {

            // Uses the same device-type split as the start path, so stopping reaches the backend
            // that started the collection.
            return DeviceManager.getInstance().getDeviceType() == EnumDeviceType.SYSTEM ?
                    PostDiffStatic.getInstance(getActivity()).stopStaticCollection() :
                    StaticCollectionManager.getInstance().stopStaticCollection();
        }

        @Override
        public void onUIThread(Object data, Object... params) {
            EnumCommResult result = (EnumCommResult) data;

            // On a non-OK result the buttons and running flag stay unchanged, but the dialog is
            // still dismissed below.
            if (result == EnumCommResult.OK) {
                mBtnStopPPK.setVisibility(View.GONE);
                mBtnStartPPK.setVisibility(View.VISIBLE);
                mGPSUtilHelper.setRunningPPK(false);
            }


            stopProgressBar();
        }

        @Override
        public void onException(Exception e, Object... params) {
            stopProgressBar();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GPSUtilHelper.getInstance(getActivity());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Nulling the field makes a second call do nothing, so the cancel listener and the task
     * callbacks can both reach this safely.
     */
    private void stopProgressBar() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
