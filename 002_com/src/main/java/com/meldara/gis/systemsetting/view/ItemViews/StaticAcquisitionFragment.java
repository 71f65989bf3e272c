/*
 * Shows and edits the static acquisition settings: an on/off state, antenna height, epoch
 * interval, cutoff elevation angle, data file name and a display-only storage folder. onCreate
 * copies the values from the fragment arguments into the mDefault* fields, initView binds the
 * views, and onResume pushes the fields into the edit boxes through setSwitchStatus and setData.
 * setData is the two-way sync point: it pulls complete edit-box input into the fields, then writes
 * the fields back to the boxes. saveSettings runs that sync, stores the values both as a
 * semicolon-joined string and as a StaticAcquisitionInfo, and hands the object to the presenter,
 * which must be set through setPresenter first.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.meldara.gis.systemsetting.model.SettingItemsInfo.StaticAcquisitionInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.StaticAcquisitionSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;
import com.meldara.utils.convert.DateConvert;

import java.util.Date;

public class StaticAcquisitionFragment extends BaseFragment implements ISystemSettingsView {
    /**
     * Bundle key shared by newInstance and onCreate for the serialized setting object.
     */
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";

    private LayoutRipple mLayoutRipple;
    private TextView mStatusTextView;
    private SwitchButton mSwitch;

    private TextView mTVAntennaHeight;
    private TextView mTVCollectionInterval;
    private TextView mTVElevationAngle;
    private TextView mTVFileName;
    private TextView mTVFilePathTitle;
    private TextView mTVFilePathContent;

    private EditTextHelper mETAntennaHeight;
    private EditTextHelper mETCollectionInterval;
    private EditTextHelper mETElevationAngle;
    private EditTextHelper mETFileName;

    // 是否打开静态采集
    private boolean isStaticAcquisitionOpen;

    // 天线高
    private double mDefaultAntennaHeight;

    // 采集历元间隔（s）
    private int mDefaultCollectionInterval;

    // 截止高度角（°）
    private double mDefaultElevationAngle;

    // 数据文件名
    private String mDefaultFileName;

    // 数据文件存储文件夹
    private String mDefaultFilePath;

    /**
     * Container of the parameter rows; setSwitchStatus makes it visible while acquisition is open
     * and removes it from layout (GONE) while closed.
     */
    private LinearLayout mLinearLayout;

    /**
     * Setting object taken from the arguments; saveSettings creates an empty one when it is
     * absent, then fills it and passes it to the presenter.
     */
    private StaticAcquisitionSettingInfo mStaticAcquisitionSettingInfo;
    /**
     * Separator used by saveSystemSettingInfo; every value, the last one included, is followed by
     * it.
     */
    private String semicolon = ";";

    /**
     * Set through setPresenter; saveSettingsToXML calls it without a null check.
     */
    private ISystemSettingsPresenter mISystemSettingsPresenter;

    /**
     * 创建实例
     *
     * @param systemSettingInfo 系统设置信息对象
     * @return StaticAcquisitionFragment
     */
    public synchronized static StaticAcquisitionFragment newInstance(SystemSettingInfo systemSettingInfo) {
        StaticAcquisitionFragment fragment = new StaticAcquisitionFragment();
        Bundle bundle = new Bundle();
        // The parameter is typed as SystemSettingInfo, but onCreate casts it to
        // StaticAcquisitionSettingInfo, so callers must pass that subtype.
        bundle.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so the else branch runs only for a fragment built
        // another way; if arguments exist but hold no object or no parameter, the fields keep Java
        // defaults (false, 0, null).
        if (getArguments() != null) {
            mStaticAcquisitionSettingInfo = (StaticAcquisitionSettingInfo) getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mStaticAcquisitionSettingInfo != null && mStaticAcquisitionSettingInfo.getParameter() != null) {
                StaticAcquisitionInfo staticAcquisitionInfo = mStaticAcquisitionSettingInfo.getParameter();
                isStaticAcquisitionOpen = staticAcquisitionInfo.isStaticCollectionOpen();
                mDefaultAntennaHeight = staticAcquisitionInfo.getAntennaHeight();
                mDefaultCollectionInterval = staticAcquisitionInfo.getInterval();
                mDefaultElevationAngle = staticAcquisitionInfo.getElevationAngle();
                mDefaultFileName = staticAcquisitionInfo.getFileName();
                // A stored name equal to the placeholder literal, compared ignoring case, is
                // replaced with a name generated from the current time.
                if ("2017-01-01_000000".equalsIgnoreCase(mDefaultFileName)) {// 默认值
                    // 设置文件名
                    mDefaultFileName = DateConvert.getNameFormDate(new Date());
                }
                mDefaultFilePath = staticAcquisitionInfo.getFilePath();
            }
        } else {
            isStaticAcquisitionOpen = false;
            // 默认天线高 1m
            mDefaultAntennaHeight = 1;
            // 每秒1次
            mDefaultCollectionInterval = 1;
            // 默认截止高度角 2
            mDefaultElevationAngle = 2;
            // 设置文件名
            mDefaultFileName = DateConvert.getNameFormDate(new Date());
            // 默认存储文件夹
            mDefaultFilePath = getContext().getString(R.string.activity_static_acquisition_file_path_value);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views exist only after initView has bound them; without them the sync below is skipped.
        if (mStatusTextView != null && mSwitch != null) {

            // 根据是否打开静态采集来设置开关的值
            setSwitchStatus(isStaticAcquisitionOpen);

            // Listeners are attached after setSwitchStatus, so on the first resume the setChecked
            // call that restores the saved state runs with no checked listener set.
            mLayoutRipple.setOnClickListener(mOnClickListener);
            mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }
    }

    /**
     * 设置开关按钮的值
     *
     * @param isOpen 是否打开静态采集了
     */
    private void setSwitchStatus(boolean isOpen) {
        if (isOpen) {
            mStatusTextView.setText(getString(R.string.activity_system_settings_open));
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mStatusTextView.setText(getString(R.string.activity_system_settings_close));
            mLinearLayout.setVisibility(View.GONE);
        }
        // setData runs before setChecked, so the boxes already hold the synced values when any
        // checked listener reacts.
        setData();
        mSwitch.setChecked(isOpen);
    }

    /**
     * 设置数据
     */
    private void setData() {
        // 天线高
        // 采集历元间隔
        // 截止高度角
        if (mETAntennaHeight.getText() != null && !mETAntennaHeight.getText().isEmpty()
                && mETCollectionInterval.getText() != null && !mETCollectionInterval.getText().isEmpty()
                && mETElevationAngle.getText() != null && !mETElevationAngle.getText().isEmpty()
                && mETFileName.getText() != null && !mETFileName.getText().isEmpty()) {
            // Reached only when all four boxes hold text; a negative interval shows a toast and
            // returns before anything is copied or written back, so fields and boxes stay as they
            // were.
            if (Integer.valueOf(mETCollectionInterval.getText()) < 0){
                // 输入的值小于0
                showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                return;
            }
            // Integer.valueOf and Double.valueOf throw NumberFormatException on text they cannot
            // parse.
            mDefaultAntennaHeight = Double.valueOf(mETAntennaHeight.getText());
            mDefaultCollectionInterval = Integer.valueOf(mETCollectionInterval.getText());
            mDefaultElevationAngle = Double.valueOf(mETElevationAngle.getText());
            mDefaultFileName = mETFileName.getText();
        }

        // The write-back normalizes the text: boxes holding 1.5, 5, 10 and abc give fields 1.5, 5,
        // 10.0 and abc, and the angle box then shows 10.0; if any box was empty, every box is
        // refilled from its field.
        mETAntennaHeight.setText(String.valueOf(mDefaultAntennaHeight));
        mETCollectionInterval.setText(String.valueOf(mDefaultCollectionInterval));
        mETElevationAngle.setText(String.valueOf(mDefaultElevationAngle));
        mETFileName.setText(mDefaultFileName);
        // The folder is only displayed; no shown code reads it back from the view.
        mTVFilePathContent.setText(mDefaultFilePath);
    }

    /**
     * 设置输入框是否可编辑
     * @param isAcquisitionOpen 是否打开静态采集
     */
    private void setEditTextEnable(boolean isAcquisitionOpen) {
        // Called from the checked-change listener, so the boxes become editable when the switch is
        // turned on and read-only when it is turned off.
        mETAntennaHeight.setEnabled(isAcquisitionOpen);
        mETCollectionInterval.setEnabled(isAcquisitionOpen);
        mETElevationAngle.setEnabled(isAcquisitionOpen);
        mETFileName.setEnabled(isAcquisitionOpen);
    }

    /**
     * 弹出提示消息
     * @param message 消息内容
     */
    private void showSnackBarMessage(String message) {
        // 显示消息
        ToastHelper.showShortToast(message);
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // saveSettingsToXML calls the presenter unchecked, so setPresenter must run before this;
        // onStatusChanged checks for a presenter before calling here.
        if (mStaticAcquisitionSettingInfo == null) {
            mStaticAcquisitionSettingInfo = new StaticAcquisitionSettingInfo();
        }
        // setData goes first so the fields hold the edited text; if it rejects a negative
        // interval, the previous field values are saved instead.
        setData();
        saveSystemSettingInfo();

        // The same values also go into the typed parameter object, stored alongside the string
        // form.
        StaticAcquisitionInfo staticAcquisitionInfo = new StaticAcquisitionInfo(
                isStaticAcquisitionOpen,
                mDefaultAntennaHeight,
                mDefaultCollectionInterval,
                mDefaultElevationAngle,
                mDefaultFileName,
                mDefaultFilePath);
        mStaticAcquisitionSettingInfo.setParameter(staticAcquisitionInfo);
        saveSettingsToXML(mStaticAcquisitionSettingInfo);
    }

    /**
     * 保存系统设置信息
     */
    private void saveSystemSettingInfo() {
        if (mStaticAcquisitionSettingInfo == null) {
            mStaticAcquisitionSettingInfo = new StaticAcquisitionSettingInfo();
        }
        // With acquisition open, height 1.0, interval 1, angle 2.0, file name N and folder F this
        // gives true;1.0;1;2.0;N;F; with a trailing separator.
        String parameters
                = isStaticAcquisitionOpen + semicolon
                + mDefaultAntennaHeight + semicolon
                + mDefaultCollectionInterval + semicolon
                + mDefaultElevationAngle + semicolon
                + mDefaultFileName + semicolon
                + mDefaultFilePath + semicolon;
        mStaticAcquisitionSettingInfo.setParameters(parameters);
    }

    /**
     * 保存设置信息到 XML
     */
    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        // Forwards the filled setting object to the presenter's static-collection setter.
        mISystemSettingsPresenter.setStaticCollectionParameter(systemSettingInfo);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping the row flips the stored state; setSwitchStatus then updates the label, the
            // panel visibility, the boxes and the switch to match.
            isStaticAcquisitionOpen = !isStaticAcquisitionOpen;
            setSwitchStatus(isStaticAcquisitionOpen);
        }
    };

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Keeps the flag in step with the switch, refreshes the label, panel and boxes, and
            // sets whether the boxes can be edited.
            isStaticAcquisitionOpen = b;
            setSwitchStatus(b);
            setEditTextEnable(b);
        }
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_static_acquisition_status);
        mStatusTextView = (TextView) view.findViewById(R.id.tv_static_acquisition_status);
        mSwitch = (SwitchButton) view.findViewById(R.id.sb_static_acquisition);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_static_acquisition_parameters);

        // 显示参数的view
        mTVAntennaHeight = (TextView) view.findViewById(R.id.tv_static_acquisition_antenna_height);
        mTVCollectionInterval = (TextView) view.findViewById(R.id.tv_static_acquisition_collection_interval);
        mTVElevationAngle = (TextView) view.findViewById(R.id.tv_static_acquisition_elevation_angle);
        mTVFileName = (TextView) view.findViewById(R.id.tv_static_acquisition_file_name);
        // Get the drawable you want to display
        Drawable d = SystemHelper.getDrawable(mActivity, R.drawable.refresh_selector);

        // Set the bounds, otherwise the image won't be displayed
        if (d != null) {
            // The icon is drawn at one third of its minimum width and height, at the right side of
            // the file-name label.
            d.setBounds(0, 0, d.getMinimumWidth() / 3, d.getMinimumHeight() / 3);
            // Set the drawable to the TextView
            mTVFileName.setCompoundDrawables(
                    null,               // Left
                    null,               // Top
                    d,             // Right
                    null);              // Bottom
        }

        mTVFilePathTitle = (TextView) view.findViewById(R.id.tv_static_acquisition_file_path_title);
        mTVFilePathContent = (TextView) view.findViewById(R.id.tv_static_acquisition_file_path_content);

        // 设置参数的view
        mETAntennaHeight = new EditTextHelper((EditText) view.findViewById(R.id.et_static_acquisition_antenna_height));
        mETCollectionInterval = new EditTextHelper((EditText) view.findViewById(R.id.et_static_acquisition_collection_interval));
        mETElevationAngle = new EditTextHelper((EditText) view.findViewById(R.id.et_static_acquisition_elevation_angle));
        mETFileName = new EditTextHelper((EditText) view.findViewById(R.id.et_static_acquisition_file_name));

        // 分别设置 EditTextHelper 的 InputType 为浮点数、整数、浮点数、文本
        mETAntennaHeight.setInput(EditTextHelper.InputType.doubleNumber);
        mETCollectionInterval.setInput(EditTextHelper.InputType.intNumber);
        mETElevationAngle.setInput(EditTextHelper.InputType.doubleNumber);
        mETFileName.setInput(EditTextHelper.InputType.text);

        // 设置 EditTextHelper 的最小值
        mETAntennaHeight.setMinValue(0);
        // EditTextHelper receives a minimum of 1 for the interval and 0 for height and angle;
        // setData itself rejects only negative intervals.
        mETCollectionInterval.setMinValue(1);
        mETElevationAngle.setMinValue(0);

        // 设置 TextView 显示的内容
        mTVAntennaHeight.setText(getString(R.string.activity_static_acquisition_antenna_height));
        mTVCollectionInterval.setText(getString(R.string.activity_static_acquisition_interval));
        mTVElevationAngle.setText(getString(R.string.activity_static_acquisition_elevation_angle));
        mTVFileName.setText(getString(R.string.activity_static_acquisition_file_name));

        // 为文件名字设置点击事件，实现重命名的功能
        mTVFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label regenerates the file name from the current time and writes it
                // to both the field and the box.
                mDefaultFileName = DateConvert.getNameFormDate(new Date());
                mETFileName.setText(mDefaultFileName);
            }
        });

        mTVFilePathTitle.setText(getString(R.string.activity_static_acquisition_file_path));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_static_acquisition;
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        // Must be called before saveSettings, since saving goes through this presenter.
        mISystemSettingsPresenter = presenter;
    }

    @Override
    public void refresh() {

    }

    /**
     * 状态变化回调函数
     */
    public void onStatusChanged() {
        // Saves only when a presenter is set; without one nothing is stored.
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }

    @Override
    public void showDetails() {

    }

    @Override
    public void showChanges() {

    }
}
