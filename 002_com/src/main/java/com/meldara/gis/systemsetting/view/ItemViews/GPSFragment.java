/*
 * Settings page for GPS options: track display, auto-centering, and a presentation mode with a
 * fixed longitude, latitude and altitude. A single shared instance caches the three flags and the
 * coordinates in fields. onCreate loads the presentation values from SystemSettingManager,
 * initView binds the views, and onResume pushes the cache into the switches and text fields and
 * attaches listeners. Clicks and switch changes update the cache. saveSettings, run from
 * onStatusChanged and onDetach, reads the fields back, writes the presentation values to the
 * manager and sends all values to the presenter given by setPresenter.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSParametersSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

/**
 * GPS Fragment
 */
public class GPSFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Shared instance returned by newInstance. Because it is reused, flags cached in its fields
     * carry over between uses of the page.
     */
    private static GPSFragment mInStance;
    private ISystemSettingsPresenter mISystemSettingsPresenter;

    private LayoutRipple mTrackDisplayLayoutRipple;// 轨迹显示
    private LayoutRipple mAutoCenteringLayoutRipple;//自动居中
    private LayoutRipple mPresentationModeLayoutRipple;// 演示模式

    private SwitchButton mTrackDisplaySwitchButton;// 轨迹显示开关
    private SwitchButton mAutoCenteringSwitchButton;// 自动居中开关
    private SwitchButton mPresentationModeSwitchButton;// 演示模式开关
    private TextView mPresentationModeStatus;// 演示模式开关状态
    private TextView mPresentationLongitude;// 经度
    private TextView mPresentationLatitude;// 纬度
    private LinearLayout mPresentationParameters;//演示模式——经纬度修改

    private String semicolon = ";";

    /**
     * Track display and auto-centering start false and are never read from SystemSettingManager.
     * They reach the presenter only through GPSParametersInfo in saveSettings.
     */
    private boolean mIsTrackDisplayEnable;// 轨迹显示开关缓存
    private boolean mIsAutoCenteringEnable;// 自动居中开关缓存
    private boolean mIsPresentationModeEnable;// 演示模式开关缓存

    /**
     * Cached presentation coordinates. On save the text fields are read back into these, so the
     * fields win over the cache.
     */
    private double mLongitude;// 经度
    private double mLatitude;// 纬度
    private double mAltitude;// 高度

    private EditTextHelper mETHLongitude;//经度转换
    private EditTextHelper mETHLatitude;//纬度转换
    private EditTextHelper mETHAltitude;//高度转换

    private EditText mEtHLongitude;
    private EditText mEtHLatitude;
    private EditText mEtHAltitude;

    /**
     * Created on the first saveSettings and reused afterwards. Each save replaces its
     * GPSParametersInfo.
     */
    private GPSParametersSettingInfo mGPSParametersSettingInfo;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized GPSFragment newInstance() {
        if (null == mInStance) {
            mInStance = new GPSFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 设置缓存开关
         */
        if (SystemSettingManager.getInstance() != null) {
            // Only presentation-mode values come from the manager. If the manager is null, every
            // flag and coordinate falls back to defaults instead.
            mIsPresentationModeEnable = SystemSettingManager.getInstance().isPresentationModeEnable();
            mLongitude = SystemSettingManager.getInstance().getPresentationModeLongitude();
            mLatitude = SystemSettingManager.getInstance().getPresentationModeLatitude();
            mAltitude = SystemSettingManager.getInstance().getPresentationModeAltitude();
        } else {
            setDefaultValues();
        }
    }

    private void setDefaultValues(){
        // mIsTrackDisplayEnable  不保存
        // mIsAutoCenteringEnable 不保存
        mIsTrackDisplayEnable = false;
        mIsAutoCenteringEnable = false;
        setDefaultPresentationModeValues();
    }

    /**
     * Presentation defaults are mode off, longitude 113.3676, latitude 22.9835 and altitude 0.
     * saveSettings and the presentation row click use them when the fields fail isParametersOK.
     */
    private void setDefaultPresentationModeValues(){
        mIsPresentationModeEnable = false;
        mLongitude = 113.3676;
        mLatitude = 22.9835;
        mAltitude = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Switches are null until initView has run, so nothing below is done then. The later lines
        // also assume the ripples, the third switch and the helpers exist.
        if (mTrackDisplaySwitchButton == null || mAutoCenteringSwitchButton == null) {
            return;
        }
        /**
         * 设置开关状态
         */
        setSwitchStatus(mTrackDisplaySwitchButton, mIsTrackDisplayEnable);
        setSwitchStatus(mAutoCenteringSwitchButton, mIsAutoCenteringEnable);
        // For the presentation switch, setSwitchStatus also sets the coordinate fields' enabled
        // state, so coordinates are editable only while the mode is off.
        setSwitchStatus(mPresentationModeSwitchButton, mIsPresentationModeEnable);

        setPresentationTextViewText();
        setPresentationParameters(mLongitude, mLatitude, mAltitude);

        /**
         * 设置监听事件
         */
        mTrackDisplayLayoutRipple.setOnClickListener(mOnClickListener);
        mAutoCenteringLayoutRipple.setOnClickListener(mOnClickListener);
        mPresentationModeLayoutRipple.setOnClickListener(mOnClickListener);

        // Listeners are attached after the setChecked calls above, so on the first resume those
        // initial states do not go through onCheckedChanged.
        mTrackDisplaySwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mAutoCenteringSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mPresentationModeSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

        mETHLongitude.setInput(EditTextHelper.InputType.doubleNumber);
        mETHLatitude.setInput(EditTextHelper.InputType.doubleNumber);
        mETHAltitude.setInput(EditTextHelper.InputType.doubleNumber);

        // Writes the cached coordinates into the fields, which saveSettings later reads back.
        setParameters(mLongitude, mLatitude, mAltitude);

        // Only longitude (-180 to 180) and latitude (-90 to 90) get bounds; altitude has none.
        mETHLongitude.setMinValue(-180);
        mETHLongitude.setMaxValue(180);
        mETHLatitude.setMinValue(-90);
        mETHLatitude.setMaxValue(90);
    }

    /**
     * 设置开关状态
     */
    private void setSwitchStatus(SwitchButton switchButton, boolean status) {
        switchButton.setChecked(status);
        // Only the presentation switch is tied to the coordinate fields.
        if (switchButton == mPresentationModeSwitchButton) {
            changePresentationParametersLinearLayoutStatus(status);
        }
    }

    /**
     * 设置【演示模式】——经纬度开关状态
     */
    private void changePresentationParametersLinearLayoutStatus(boolean status) {
        // Enabled is the inverse of the mode: mode on locks all three coordinate fields, mode off
        // allows editing.
        mETHLongitude.setEnabled(!status);
        mETHLatitude.setEnabled(!status);
        mETHAltitude.setEnabled(!status);
    }

    /**
     * 设置【演示模式】经纬度显示文本框状态
     */
    private void setPresentationTextViewText() {
        // Each label's format string is filled with a coordinate-format unit string. Longitude
        // takes the _lng variant and latitude the plain one.
        mPresentationLongitude.setText(String.format(getString(R.string.activity_gps_parameter_presentation_longitude), getString(R.string.activity_units_parameter_coordinate_format_dd_lng)));
        mPresentationLatitude.setText(String.format(getString(R.string.activity_gps_parameter_presentation_latitude), getString(R.string.activity_units_parameter_coordinate_format_dd)));
    }

    /**
     * 缓存【演示模式】经纬度参数
     */
    private void setPresentationParameters(double longitude, double latitude, double altitude) {
        // Only updates the cache; nothing is written to the fields or the manager here.
        mLongitude = longitude;
        mLatitude = latitude;
        mAltitude = altitude;
    }

    private void setParameters(double longitude, double latitude, double altitude) {
        // EditTextHelper.setReplaceMinus is static, so the last call wins for every helper that
        // has no minimum of its own from setMinValue.
        // Longitude and latitude are written with it off and altitude with it on, so this order
        // matters.
        EditTextHelper.setReplaceMinus(false);
        mETHLongitude.setText(String.valueOf(mLongitude));
        mETHLatitude.setText(String.valueOf(mLatitude));
        EditTextHelper.setReplaceMinus(true);
        mETHAltitude.setText(String.valueOf(mAltitude));
    }

    private boolean isParametersOK() {
        // Returns false if any helper lacks an EditText, if any field is empty, or if longitude or
        // latitude is a lone minus sign. The lone-minus check covers only those two fields.
        if (mETHLongitude.getEditText() != null && mETHLatitude.getEditText() != null && mETHAltitude.getEditText() != null) {
            String longitude = mETHLongitude.getEditText().getText().toString();
            String latitude = mETHLatitude.getEditText().getText().toString();
            String altitude = mETHAltitude.getEditText().getText().toString();
            if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude) || TextUtils.isEmpty(altitude)) {
                return false;
            }
            if (longitude.equals("-") || latitude.equals("-")) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 保存系统设置
     */
    public void saveSettings() {
        if (mGPSParametersSettingInfo == null) {
            mGPSParametersSettingInfo = new GPSParametersSettingInfo();
        }

        // Invalid input resets the whole presentation mode, including switching it off, and
        // rewrites the fields. For example, an empty latitude field leads to saving mode off with
        // 113.3676, 22.9835 and 0.
        if (!isParametersOK()) {
            setDefaultPresentationModeValues();
            setParameters(mLongitude, mLatitude, mAltitude);
        }

        // The fields' text is read into the cache first. The manager and GPSParametersInfo both
        // get that refreshed cache.
        setPresentationParameters(mETHLongitude.getDoubleValue(), mETHLatitude.getDoubleValue(), mETHAltitude.getDoubleValue());
        // Only the presentation values go to the manager; the track display and auto-centering
        // flags do not.
        SystemSettingManager.getInstance().setPresentationModeEnable(mIsPresentationModeEnable);
        SystemSettingManager.getInstance().setPresentationModeLongitude(mLongitude);
        SystemSettingManager.getInstance().setPresentationModeLatitude(mLatitude);
        SystemSettingManager.getInstance().setPresentationModeAltitude(mAltitude);
        // All six cached values go to the presenter in one GPSParametersInfo, held by the reused
        // setting info.
        GPSParametersInfo gpsParametersInfo = new GPSParametersInfo(mIsTrackDisplayEnable, mIsAutoCenteringEnable, mIsPresentationModeEnable, mLongitude, mLatitude, mAltitude);
        mGPSParametersSettingInfo.setParameter(gpsParametersInfo);
        // The presenter is used without a null check, so setPresenter must have been called first.
        mISystemSettingsPresenter.setGPSParameter(mGPSParametersSettingInfo);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mPresentationLongitude = (TextView) root.findViewById(R.id.tv_gps_presentation_longitude);
        mPresentationLatitude = (TextView) root.findViewById(R.id.tv_gps_presentation_latitude);

        mTrackDisplaySwitchButton = (SwitchButton) root.findViewById(R.id.sb_gps_track_display);
        mAutoCenteringSwitchButton = (SwitchButton) root.findViewById(R.id.sb_gps_automatic_centering);
        mPresentationModeSwitchButton = (SwitchButton) root.findViewById(R.id.sb_gps_presentation_mode_switchView);

        mTrackDisplayLayoutRipple = (LayoutRipple) root.findViewById(R.id.lr_gps_track_display_parameter);
        mAutoCenteringLayoutRipple = (LayoutRipple) root.findViewById(R.id.lr_gps_automatic_centering_parameter);
        mPresentationModeLayoutRipple = (LayoutRipple) root.findViewById(R.id.lr_gps_presentation_mode_parameter);

        mPresentationParameters = (LinearLayout) root.findViewById(R.id.ll_gps_presentation_parameter);
        mEtHLongitude = (EditText) root.findViewById(R.id.et_gps_presentation_longitude);
        mEtHLatitude = (EditText) root.findViewById(R.id.et_gps_presentation_latitude);
        mEtHAltitude = (EditText) root.findViewById(R.id.et_gps_presentation_altitude);

        // Focus changes drive the shared minus-replacement flag through mOnFocusChangeListener.
        mEtHLongitude.setOnFocusChangeListener(mOnFocusChangeListener);
        mEtHLatitude.setOnFocusChangeListener(mOnFocusChangeListener);
        mEtHAltitude.setOnFocusChangeListener(mOnFocusChangeListener);

        // The helpers wrap the fields just found. onResume and saveSettings use them, so initView
        // must run before either.
        mETHLongitude = new EditTextHelper(mEtHLongitude);
        mETHLatitude = new EditTextHelper(mEtHLatitude);
        mETHAltitude = new EditTextHelper(mEtHAltitude);
    }

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus in longitude or latitude turns minus replacement off. Any other focus
            // change, including those fields losing focus, turns it on. Because the flag is
            // static, it follows the last field whose focus changed.
            if (hasFocus && (v.getId() == R.id.et_gps_presentation_longitude || v.getId() == R.id.et_gps_presentation_latitude)) {
                EditTextHelper.setReplaceMinus(false);
            } else {
                EditTextHelper.setReplaceMinus(true);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gps;
    }

    public void onStatusChanged() {
        // Saves first, then reloads the cache from the fields. After a reset in saveSettings, the
        // fields hold the default coordinates.
        saveSettings();

        setPresentationParameters(mETHLongitude.getDoubleValue(), mETHLatitude.getDoubleValue(), mETHAltitude.getDoubleValue());
    }

    @Override
    public void onDetach() {
        // Saves on every detach, before super.onDetach, using the views still held in fields.
        saveSettings();
        setPresentationParameters(mETHLongitude.getDoubleValue(), mETHLatitude.getDoubleValue(), mETHAltitude.getDoubleValue());
        super.onDetach();
    }

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Updates the cached enable flag, the switch and the coordinate field states.
            int id = buttonView.getId();
            // Branches match the switch view id, and any other id is ignored.
            if (id == R.id.sb_gps_track_display) {
                mIsTrackDisplayEnable = isChecked;
                setSwitchStatus(mTrackDisplaySwitchButton, isChecked);
            } else if (id == R.id.sb_gps_automatic_centering) {
                mIsAutoCenteringEnable = isChecked;
                setSwitchStatus(mAutoCenteringSwitchButton, isChecked);
            } else if (id == R.id.sb_gps_presentation_mode_switchView) {
                mIsPresentationModeEnable = isChecked;
                setSwitchStatus(mPresentationModeSwitchButton, isChecked);
                changePresentationParametersLinearLayoutStatus(isChecked);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lr_gps_track_display_parameter) {
                // Row clicks flip the cached flag and then push it to the switch. The switch
                // listener keeps the flag in step.
                mIsTrackDisplayEnable = !mIsTrackDisplayEnable;// 取反
                // setSwitchStatus moves the switch to the flipped value, keeping switch and cache
                // in step.
                setSwitchStatus(mTrackDisplaySwitchButton, mIsTrackDisplayEnable);
            } else if (id == R.id.lr_gps_automatic_centering_parameter) {
                mIsAutoCenteringEnable = !mIsAutoCenteringEnable;// 取反
                setSwitchStatus(mAutoCenteringSwitchButton, mIsAutoCenteringEnable);
            } else if (id == R.id.lr_gps_presentation_mode_parameter) {
                // Toggling presentation mode requires valid fields. Otherwise a toast is shown,
                // the coordinates are reset to defaults and the mode flag is set off, with no
                // toggle.
                if (isParametersOK()) {
                    mIsPresentationModeEnable = !mIsPresentationModeEnable;// 取反
                    setSwitchStatus(mPresentationModeSwitchButton, mIsPresentationModeEnable);
                } else {
                    ToastHelper.showShortToast(getString(R.string.activity_gps_parameter_presentation_mode_description));
                    setDefaultPresentationModeValues();
                    setParameters(mLongitude, mLatitude, mAltitude);
                }
            }
        }
    };

    /**
     * These presenter callbacks are left empty; this view acts on none of them.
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

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        // Must be set before saveSettings runs from onStatusChanged or onDetach.
        mISystemSettingsPresenter = presenter;
    }
}
