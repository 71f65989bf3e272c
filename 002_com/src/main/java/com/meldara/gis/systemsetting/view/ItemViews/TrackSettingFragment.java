/*
 * Shows and edits the track-recording settings: an on/off switch, the record way (time or
 * distance), the record interval, the display style and the display point count. onCreate loads
 * the values from the SystemSettingManager singleton or falls back to defaults, and onResume
 * builds the two radio lists and attaches the listeners. onResume also registers a receiver for
 * GPS provider changes, which onPause unregisters. User actions go through the click and
 * checked-change listeners, which start or stop recording through the track presenter and restart
 * it through ISystemSettingsPresenter. saveSettings writes the fields back to the manager. The
 * host activity must implement ITrackRecordStateCallBack, and setPresenter must run before any
 * toggle after the first restore, because the settings presenter is then used without a null
 * check.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.hiqiipe.bll.BllFactory;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.ITrackRecordStateCallBack;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenter;
import com.meldara.gis.systemsetting.presenter.track.ITrackSettingPresenterImpl;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

/**
 * 轨迹设置
 */

public class TrackSettingFragment extends BaseFragment implements ISystemSettingsView {
    /**
     * Static, so the on/off state is shared by every instance of this fragment and can be read
     * from outside it; the GPS receiver and the listeners below keep it in step with the switch.
     */
    public static boolean mIsOpenTrackRecord;
    /**
     * Holds the most recent instance made by newInstance; each call replaces it.
     */
    private static TrackSettingFragment mInStance;
    private ArrayResourcesHelper mArrayResourcesHelper;
    private SwitchButton mSbTrackSettingState;
    private RecyclerView mRecordWayRecyclerView;
    private InputDialog mInputDialog;
    private BllFactory mBllFactory;
    /**
     * Record way: setRecordData shows 0 as a time interval and 1 as a distance interval, and
     * resets any other value to 0.
     */
    private int mWays;
    /**
     * Defaults to 5; the interval dialog accepts only 1 to 1000.
     */
    private int mRecordInterval;
    private TextView mTvTrackRecordIntervalValue;
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private LinearLayout mLLTrackRecordParameter;
    private LayoutRipple mLrTrackRecordParameter;
    private LayoutRipple mLrTrackSettingState;
    /**
     * When true, setRecordSwitchStatus and changeRecordIntervalLayoutRippleStatus only update the
     * UI and make no presenter calls. onResume sets it, and setRecordSwitchStatus clears it at its
     * end.
     */
    private boolean isJustEnter;
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the fragment is
     * resumed.
     */
    private GpsStatusReceiver receiver = new GpsStatusReceiver();
    /**
     * Last known GPS state, so the receiver can tell a switch from off to on apart from a repeated
     * broadcast.
     */
    private boolean mIsGpsEnabled;
    private int mTrackDisplayStyleIndex;
    private RecyclerView mRvTrackDisplayStyle;
    private FrameLayout mFrameLayout;
    private LayoutRipple mLrTrackDisplayPointCount;

    /**
     * Defaults to 20; the point-count dialog accepts only 1 to 100.
     */
    private int mTrackDisplayPointCount;
    private TextView mTvTrackDisplayPointCount;

    /**
     * Makes a new fragment on every call and stores it in the static field.
     */
    public static synchronized TrackSettingFragment newInstance() {
        mInStance = new TrackSettingFragment();
        return mInStance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the manager singleton, fixed defaults are used: recording off, way 0, interval
        // 5, style 0 and 20 points.
        if (SystemSettingManager.getInstance() != null) {
            mIsOpenTrackRecord = SystemSettingManager.getInstance().isOpenTrackRecord();
            mWays = SystemSettingManager.getInstance().getRecordWay();
            mRecordInterval = SystemSettingManager.getInstance().getRecordInterval();
            mTrackDisplayStyleIndex = SystemSettingManager.getInstance().getTrackDisplayStyle();
            mTrackDisplayPointCount = SystemSettingManager.getInstance().getTrackDisplayPointCount();
        } else {
            mIsOpenTrackRecord = false;
            mWays = 0;
            mRecordInterval = 5;
            mTrackDisplayStyleIndex = 0;
            mTrackDisplayPointCount = 20;
        }
        // Only prompts here; onResume is where a disabled GPS forces the switch off.
        if (!SystemHelper.getIsGpsEnable(getContext())) {
            showOpenGPSMessage();
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_track_record_setting);
        mRecordWayRecyclerView = (RecyclerView) view.findViewById(R.id.rv_track_record_ways_parameter);
        mSbTrackSettingState = (SwitchButton) view.findViewById(R.id.sb_record_track);
        mTvTrackRecordIntervalValue = (TextView) view.findViewById(R.id.tv_upload_track_record_interval_value);
        mLLTrackRecordParameter = (LinearLayout) view.findViewById(R.id.ll_track_record_parameter);
        mLrTrackRecordParameter = (LayoutRipple) view.findViewById(R.id.lr_track_record_parameter);
        mLrTrackSettingState = (LayoutRipple) view.findViewById(R.id.lr_track_setting_state);
        mRvTrackDisplayStyle = (RecyclerView) view.findViewById(R.id.rv_track_display_style);
        mLrTrackDisplayPointCount = (LayoutRipple) view.findViewById(R.id.lr_gps_track_display_point_count);
        mTvTrackDisplayPointCount = (TextView) view.findViewById(R.id.tv_track_display_point_count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reuses the presenter singleton when one exists, so this fragment and setBllFactory work
        // on the same presenter.
        mITrackSettingPresenter = ITrackSettingPresenterImpl.getInstance();
        if (mITrackSettingPresenter == null) {
            mITrackSettingPresenter = new ITrackSettingPresenterImpl(getActivity());
        }
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());

        // With GPS off, the switch is shown as off whatever is stored; otherwise the stored flag
        // is read again, since it may have changed while paused.
        if (!SystemHelper.getIsGpsEnable(getContext())) {
            mIsOpenTrackRecord = false;
        } else {
            mIsOpenTrackRecord = SystemSettingManager.getInstance().isOpenTrackRecord();
        }
        // Makes the restore on the next line purely visual, so resuming does not start or stop
        // recording.
        isJustEnter = true;
        // The checked-change listener is attached only after this restore.
        setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
        setRecordData(mWays, mRecordInterval);
        mLrTrackRecordParameter.setOnClickListener(mOnClickListener);
        mLrTrackSettingState.setOnClickListener(mOnClickListener);
        mSbTrackSettingState.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // One adapter preselects the stored record way, the other the stored display style; each
        // maps positions to labels through its ArrayResourcesHelper type.
        RadioButtonsAdapter radioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mWays, ArrayResourcesHelper.Type.TrackRecordWay);
        RadioButtonsAdapter adapter = new RadioButtonsAdapter(getActivity(), mTrackDisplayStyleIndex, ArrayResourcesHelper.Type.TrackDisplayTypeOnHiMap);
        // Portrait uses one column; landscape puts the options in a two-column grid.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRecordWayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvTrackDisplayStyle.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRecordWayRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            mRvTrackDisplayStyle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        radioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecordWayRecyclerView.setAdapter(radioButtonsAdapter);
        adapter.setOnItemClickListener(mOnTrackDisplayStyleItemClickListener);
        mRvTrackDisplayStyle.setAdapter(adapter);
        mTvTrackDisplayPointCount.setText("" + mTrackDisplayPointCount);
        mLrTrackDisplayPointCount.setOnClickListener(mOnClickListener);
        mIsGpsEnabled = SystemHelper.getIsGpsEnable(getContext());
        // PROVIDERS_CHANGED_ACTION fires when location providers are enabled or disabled, which
        // GpsStatusReceiver reads as a change in GPS state.
        getActivity().registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_track_record_setting;
    }

    /**
     * Except on the first restore, starts or stops recording through the track presenter before
     * updating the switch. sb.setChecked fires the checked-change listener, but callers have
     * already set mIsOpenTrackRecord to the same value, so the listener does not call back in
     * here; it still notifies the host.
     */
    private void setRecordSwitchStatus(SwitchButton sb, boolean isChecked) {
        if (sb != null) {
            if (isChecked) {
                if (!isJustEnter)
                    mITrackSettingPresenter.startRecord();
            } else {
                if (!isJustEnter)
                    mITrackSettingPresenter.stopRecord();
            }
            sb.setChecked(isChecked);
            if (sb == mSbTrackSettingState) {
                // Runs before isJustEnter is cleared on the next lines, so the first restore only
                // shows or hides the parameter layout.
                changeRecordIntervalLayoutRippleStatus(isChecked);
            }
            isJustEnter = false;
        }
    }

    /**
     * Shows the interval row when on and hides it when off. Outside the first restore it also
     * drives the settings presenter: turning on stops and then starts recording, so it runs with
     * the current way and interval.
     */
    private void changeRecordIntervalLayoutRippleStatus(boolean isChecked) {
        if (isChecked) {
            mLLTrackRecordParameter.setVisibility(View.VISIBLE);
            if (!isJustEnter) {
                mISystemSettingsPresenter.stopTrackRecord();
                mISystemSettingsPresenter.startTrackRecord(true, mWays, mRecordInterval);
            }
        } else {
            if (!isJustEnter) {
                mISystemSettingsPresenter.stopTrackRecord();
            }
            mLLTrackRecordParameter.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped label back to its way value, refreshes the interval text, turns off the
     * success message on the host, then stops and restarts recording with the new way and the
     * current interval.
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String text) {
            mWays = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.TrackRecordWay, text);
            setRecordData(mWays, mRecordInterval);
            mITrackRecordStateCallBack.isShowTrackOpenSuccessMsg(false);
            mISystemSettingsPresenter.stopTrackRecord();
            mISystemSettingsPresenter.startTrackRecord(true, mWays, mRecordInterval);
        }
    };

    /**
     * Only stores the position; the style takes effect when saveSettings writes it to the manager.
     */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnTrackDisplayStyleItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String text) {
            mTrackDisplayStyleIndex = position;
        }
    };
    /**
     * Dispatches by view id. Tapping the state row flips the stored flag and syncs the switch, but
     * only while GPS is on; otherwise it just shows the GPS prompt.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lr_track_setting_state) {
                if (!SystemHelper.getIsGpsEnable(getContext())) {
                    showOpenGPSMessage();
                } else {
                    mIsOpenTrackRecord = !mIsOpenTrackRecord;
                    setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
                }
            } else if (id == R.id.lr_track_record_parameter) {
                // The interval row only reacts while recording is on; its layout is hidden
                // otherwise.
                if (mIsOpenTrackRecord)
                    showRecordInputDialog();
            } else if (id == R.id.lr_gps_track_display_point_count) {
                showPointCountInputDialog();
            }
        }
    };
    /**
     * The guard skips setRecordSwitchStatus when the flag already matches, so programmatic
     * setChecked calls don't recurse. The host callback and the row's clickability are updated on
     * every change.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.sb_record_track) {
                if (mIsOpenTrackRecord != isChecked) {
                    mIsOpenTrackRecord = isChecked;
                    setRecordSwitchStatus(mSbTrackSettingState, isChecked);
                }
                mLrTrackRecordParameter.setClickable(isChecked);
                if (!isChecked) {
                    mITrackRecordStateCallBack.trackRecordState(false);
                } else {
                    mITrackRecordStateCallBack.trackRecordState(true);
                }
            }
        }
    };

    /**
     * On accept, empty input falls back to 5. Non-numbers, values up to 0 and values over 1000
     * show a toast and return without changing anything: "abc" and "1500" are rejected, while "30"
     * sets the interval to 30 and restarts recording.
     */
    private void showRecordInputDialog() {
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_upload_track_record_interval));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = mInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(string)) {
                    mRecordInterval = 5;
                } else {
                    int num;
                    try {
                        num = (Integer.valueOf(string)).intValue();
                    } catch (NumberFormatException e) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    if (num <= 0) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    } else if (num > 1000) {
                        showSnackBarMessage(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "1000"));
                        return;
                    } else
                        mRecordInterval = (Integer.valueOf(string)).intValue();
                }
                // Applies the new interval: refreshes the text and restarts recording with it.
                setRecordInterval(mRecordInterval);
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputDialog.dismiss();
            }
        });
        // Shows the dialog first, then limits its field to integers and prefills it with the
        // current value.
        mInputDialog.show();
        EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
        editTextHelper.setInput(EditTextHelper.InputType.intNumber);
        editTextHelper.setText(String.valueOf(mRecordInterval));
    }

    /**
     * Same flow as the interval dialog, with a range of 1 to 100: "50" sets the count to 50 and
     * updates its text. Empty input resets the field to 20, and "0" or "200" only shows a toast.
     */
    private void showPointCountInputDialog() {
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_track_setting_track_display_point_count));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = mInputDialog.getInputText().getText().toString();
                if (TextUtils.isEmpty(string)) {
                    mTrackDisplayPointCount = 20;
                } else {
                    int num;
                    try {
                        num = (Integer.valueOf(string)).intValue();
                    } catch (NumberFormatException e) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    if (num <= 0) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                    } else if (num > 100) {
                        showSnackBarMessage(String.format(getString(R.string.activity_system_settings_parameter_value_error_less_than), "100"));
                    } else {
                        mTrackDisplayPointCount = (Integer.valueOf(string)).intValue();
                        mTvTrackDisplayPointCount.setText(String.valueOf(mTrackDisplayPointCount));
                    }
                }
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
        editTextHelper.setInput(EditTextHelper.InputType.intNumber);
        editTextHelper.setText(String.valueOf(mTrackDisplayPointCount));
    }

    /**
     * 显示 打开GPS 的提示信息
     */
    private void showOpenGPSMessage() {
        // Passes the localized title, message and button labels to SystemHelper, which builds the
        // GPS prompt.
        SystemHelper.openGPSHint(getContext(), getContext().getString(R.string.msg_dialog_hint),
                getContext().getString(R.string.open_gps),
                getContext().getString(R.string.msg_dialog_confirm),
                getContext().getString(R.string.msg_dialog_cancel));
    }

    /**
     * Formats the interval text by way: ways 1 with interval 50 uses the distance string with 50.
     * For an unknown way it resets mWays to 0 and calls itself again with the field
     * mRecordInterval, not the interval argument. That second call always hits case 0, so the
     * recursion ends.
     */
    private void setRecordData(int ways, int interval) {
        switch (ways) {
            case 0:
                mTvTrackRecordIntervalValue.setText(String.format(getString(R.string.activity_upload_track_time_interval), interval));
                break;
            case 1:
                mTvTrackRecordIntervalValue.setText(String.format(getString(R.string.activity_upload_track_distance_interval), interval));
                break;
            default:
                mWays = 0;
                setRecordData(mWays, mRecordInterval);
                break;
        }
    }

    /**
     * Sets the open or close label on the TextView along with the switch state; it does nothing
     * when the switch is null.
     */
    private void setSwitchStatus(TextView tv, SwitchButton sb, boolean isChecked) {
        if (sb != null) {
            if (isChecked)
                tv.setText(getString(R.string.activity_system_settings_open));
            else
                tv.setText(getString(R.string.activity_system_settings_close));
            sb.setChecked(isChecked);
        }
    }

    /**
     * ISystemSettingsView callbacks with no behavior in this fragment.
     */
    @Override
    public void showChanges() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }

    /**
     * Shows the message as a short toast.
     */
    private void showSnackBarMessage(String string) {
        ToastHelper.showShortToast(string);
    }

    /**
     * Only the argument is checked; the text and the restart use the field mRecordInterval, which
     * the dialog sets to the same value just before calling. For 30 that is a stop then a start
     * with the current way and an interval of 30.
     */
    private void setRecordInterval(int interval) {
        if (interval <= 0) {
            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
        } else {
            setRecordData(mWays, mRecordInterval);
            mITrackRecordStateCallBack.isShowTrackOpenSuccessMsg(false);
            mISystemSettingsPresenter.stopTrackRecord();
            mISystemSettingsPresenter.startTrackRecord(true, mWays, mRecordInterval);
        }
    }

    private String semicolon = ";";

    /**
     * Writes all five edited values to the manager and passes the interval to the track presenter.
     * That presenter must already be set, either by onResume or by setBllFactory.
     */
    public void saveSettings() {
        SystemSettingManager.getInstance().setIsOpenTrackRecord(mIsOpenTrackRecord);
        SystemSettingManager.getInstance().setRecordWay(mWays);
        SystemSettingManager.getInstance().setRecordInterval(mRecordInterval);
        SystemSettingManager.getInstance().setTrackDisplayStyle(mTrackDisplayStyleIndex);
        SystemSettingManager.getInstance().setTrackDisplayPointCount(mTrackDisplayPointCount);
        mITrackSettingPresenter.setInterval(mRecordInterval);
    }

    /**
     * Saves only once setPresenter has supplied a settings presenter.
     */
    public void onStatusChanged() {
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }

    /**
     * When GPS turns off while recording, it switches recording off, which stops it through the
     * presenter because isJustEnter is false by then. When GPS turns on after being off, it
     * switches recording on. A broadcast that leaves GPS on does nothing, and so does one that
     * finds GPS off while recording is already off.
     */
    public class GpsStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasGpsEnabled = mIsGpsEnabled;
            mIsGpsEnabled = SystemHelper.getIsGpsEnable(context);
            if (!mIsGpsEnabled) {
                if (mIsOpenTrackRecord) {
                    mIsOpenTrackRecord = false;
                    setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
                }
            } else if (!wasGpsEnabled) {
                mIsOpenTrackRecord = true;
                setRecordSwitchStatus(mSbTrackSettingState, mIsOpenTrackRecord);
            }
        }
    }

    private ITrackSettingPresenter mITrackSettingPresenter;

    /**
     * 设置业务工厂对象，用于轨迹记录模块对业务工厂的相应设置
     *
     * @param mBllFactory 业务工厂对象
     */
    public void setBllFactory(BllFactory mBllFactory, Context mContext) {
        // Can run before onResume; it shares the same presenter singleton, so the factory set here
        // is seen by the presenter that onResume picks up.
        mITrackSettingPresenter = ITrackSettingPresenterImpl.getInstance();
        if (mITrackSettingPresenter == null) {
            mITrackSettingPresenter = new ITrackSettingPresenterImpl(mContext);
        }
        this.mBllFactory = mBllFactory;
        mITrackSettingPresenter.setBllFactory(mBllFactory);
    }

    /**
     * 轨迹录制状态回调，由宿主Activity提供
     */
    private ITrackRecordStateCallBack mITrackRecordStateCallBack;


    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; if it were left out, the receiver would outlive
        // the paused fragment.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the host activity does not implement
        // ITrackRecordStateCallBack, which the listeners rely on.
        mITrackRecordStateCallBack = (ITrackRecordStateCallBack) activity;
        super.onAttach(activity);
    }
}
