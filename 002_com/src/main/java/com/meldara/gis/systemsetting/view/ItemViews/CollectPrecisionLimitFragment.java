/*
 * A fragment that shows and edits the settings for collect precision limits: three on/off
 * switches, four numeric thresholds (HDOP, XRMS, YRMS, HRMS) and a solution type picked from a
 * radio list. onCreate copies the values from SystemSettingManager into fields, or uses the
 * built-in defaults when the manager is null. The click listener, the input dialog and the list's
 * item listener change only those fields and the matching views. onResume pushes the fields to the
 * switches and text views. saveSettings writes all of them back, and it runs from onDetach or from
 * onStatusChanged.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.log.LogUtil;
import com.meldara.utils.SystemHelper;

/**
 * 采集精度限制
 */
public class CollectPrecisionLimitFragment extends BaseFragment implements ISystemSettingsView {

    /**
     * Log tag passed to LogUtil when setData catches an exception.
     */
    private static final String TAG = CollectPrecisionLimitFragment.class.getSimpleName();
    /**
     * Set on the first newInstance call and returned by every later call, so the fields below,
     * including edits not yet saved, stay with the one fragment object.
     */
    private static CollectPrecisionLimitFragment mInstance = null;
    /**
     * Each flag backs one switch row: the click listener toggles it, onResume copies it to its
     * SwitchButton, and saveSettings stores it.
     */
    private boolean mIsOpenCollectPrecisionLimit;
    private boolean mIsOpenCollectPrecisionConfirmData;
    private boolean mIsOpenCollectPrecisionSolutionLimit;
    private String mSemicolon = ";";
    /**
     * The four thresholds change only through setData, after the range check, or through the
     * defaults; each is shown in its text view through a format string.
     */
    private double mHdop;
    private double mXrms;
    private double mYrms;
    private double mHrms;
    /**
     * Holds a solution-type value, not a list index; ArrayResourcesHelper converts between value
     * and row position in both directions.
     */
    private int mSolType;
    private SwitchButton mSbCollectPrecisionLimitStatus;
    private SwitchButton mSbCollectPrecisionLimitConfirmDataStatus;
    private SwitchButton mSbCollectPrecisionLimitSolutionLimit;
    private LayoutRipple mLayoutRippleCollectPrecisionLimitStatus;
    private LayoutRipple mLayoutRippleCollectPrecisionLimitConfirmDataStatus;
    private LayoutRipple mLayoutRippleCollectPrecisionLimitSolutionLimit;
    private LayoutRipple mLayoutRippleHdop;
    private LayoutRipple mLayoutRippleXrms;
    private LayoutRipple mLayoutRippleYrms;
    private LayoutRipple mLayoutRippleHrms;
    private TextView mTvHdop;
    private TextView mTvXrms;
    private TextView mTvYrms;
    private TextView mTvHrms;
    private InputDialog mInputDialog;
    private EditTextHelper mEditTextHelper;
    private RecyclerView mRvSolutionType;
    private ArrayResourcesHelper mArrayResourcesHelper;
    private RadioButtonsAdapter mRadioButtonsSolTypeAdapter;
    /**
     * setData accepts a threshold only when mMin < value <= mMax; for example 0 is rejected and
     * 999 is accepted.
     */
    private double mMax = 999;
    private double mMin = 0;
    /**
     * These defaults are used by setDefaultValue and by setData when the dialog text is empty.
     */
    private double mHdopDefaultValue = 10;
    private double mXrmsDefaultValue = 3.5;
    private double mYrmsDefaultValue = 3.5;
    private double mHrmsDefaultValue = 6;
    private int mSolTypeDefaultValue = 0;

    /**
     * Being synchronized, two threads making the first call at the same time still get the same
     * instance.
     */
    public synchronized static CollectPrecisionLimitFragment newInstance() {
        if (mInstance == null) {
            mInstance = new CollectPrecisionLimitFragment();
        }

        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the manager is missing, the fields come from setDefaultValue instead, so the view
        // always has values to show.
        if (SystemSettingManager.getInstance() != null) {
            mIsOpenCollectPrecisionLimit = SystemSettingManager.getInstance().isIsOpenCollectPrecisionLimit();
            mIsOpenCollectPrecisionConfirmData =
                    SystemSettingManager.getInstance().isIsOpenCollectPrecisionConfirmData();
            mIsOpenCollectPrecisionSolutionLimit =
                    SystemSettingManager.getInstance().isIsOpenCollectPrecisionSolutionLimit();
            mHdop = SystemSettingManager.getInstance().getHdop();
            mXrms = SystemSettingManager.getInstance().getXrms();
            mYrms = SystemSettingManager.getInstance().getYrms();
            mHrms = SystemSettingManager.getInstance().getHrms();
            mSolType = SystemSettingManager.getInstance().getSolType();
        } else {
            setDefaultValue();
        }
    }

    /*
    * 恢复默认值
    * */
    private void setDefaultValue() {
        // Turns all three switches on and sets the thresholds to 10, 3.5, 3.5 and 6, with solution
        // type value 0.
        mIsOpenCollectPrecisionLimit = true;
        mIsOpenCollectPrecisionConfirmData = true;
        mIsOpenCollectPrecisionSolutionLimit = true;
        mHdop = mHdopDefaultValue;
        mXrms = mXrmsDefaultValue;
        mYrms = mYrmsDefaultValue;
        mHrms = mHrmsDefaultValue;
        mSolType = mSolTypeDefaultValue;
    }

    /*
    * 点击事件
    * */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Clicks land on the ripple rows, not on the switches themselves. The three switch rows
        // toggle their flag and mirror it onto the switch. Any other row registered here is one of
        // the four threshold rows, and its id is passed on so the dialog knows which field to
        // edit.
        @Override
        public void onClick(View view) {
            int rptID = view.getId();
            if (rptID == R.id.lr_collect_precision_status) {
                mIsOpenCollectPrecisionLimit = !mIsOpenCollectPrecisionLimit;
                setSwitchStatus(mSbCollectPrecisionLimitStatus, mIsOpenCollectPrecisionLimit);
            } else if (rptID == R.id.lr_collect_precision_confirm_data) {
                mIsOpenCollectPrecisionConfirmData = !mIsOpenCollectPrecisionConfirmData;
                setSwitchStatus(mSbCollectPrecisionLimitConfirmDataStatus, mIsOpenCollectPrecisionConfirmData);
            } else if (rptID == R.id.lr_collect_precision_solution_limit) {
                mIsOpenCollectPrecisionSolutionLimit = !mIsOpenCollectPrecisionSolutionLimit;
                setSwitchStatus(mSbCollectPrecisionLimitSolutionLimit, mIsOpenCollectPrecisionSolutionLimit);
                // The solution-type list is shown only while the solution limit is on, so it is
                // updated on every toggle.
                changeSolTypeVisible(mIsOpenCollectPrecisionSolutionLimit);
            } else {
                showInputDialog(rptID);
            }
        }
    };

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
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mLayoutRippleCollectPrecisionLimitStatus =
                (LayoutRipple) view.findViewById(R.id.lr_collect_precision_status);
        mSbCollectPrecisionLimitStatus = (SwitchButton) view.findViewById(R.id.sb_collect_limit_status);
        mLayoutRippleCollectPrecisionLimitStatus.setOnClickListener(mOnClickListener);
        mLayoutRippleCollectPrecisionLimitConfirmDataStatus =
                (LayoutRipple) view.findViewById(R.id.lr_collect_precision_confirm_data);
        mSbCollectPrecisionLimitConfirmDataStatus = (SwitchButton) view.findViewById(R.id.sb_confirm_data);
        mLayoutRippleCollectPrecisionLimitConfirmDataStatus.setOnClickListener(mOnClickListener);
        mLayoutRippleCollectPrecisionLimitSolutionLimit =
                (LayoutRipple) view.findViewById(R.id.lr_collect_precision_solution_limit);
        mSbCollectPrecisionLimitSolutionLimit = (SwitchButton) view.findViewById(R.id.sb_solution_limit);
        mLayoutRippleCollectPrecisionLimitSolutionLimit.setOnClickListener(mOnClickListener);
        mLayoutRippleHdop = (LayoutRipple) view.findViewById(R.id.lr_collect_precision_hdop);
        mLayoutRippleXrms = (LayoutRipple) view.findViewById(R.id.lr_collect_precision_xrms);
        mLayoutRippleYrms = (LayoutRipple) view.findViewById(R.id.lr_collect_precision_yrms);
        mLayoutRippleHrms = (LayoutRipple) view.findViewById(R.id.lr_collect_precision_hrms);
        mLayoutRippleHdop.setOnClickListener(mOnClickListener);
        mLayoutRippleXrms.setOnClickListener(mOnClickListener);
        mLayoutRippleYrms.setOnClickListener(mOnClickListener);
        mLayoutRippleHrms.setOnClickListener(mOnClickListener);
        mTvHdop = (TextView) view.findViewById(R.id.tv_collect_precision_hdop);
        mTvXrms = (TextView) view.findViewById(R.id.tv_collect_precision_xrms);
        mTvYrms = (TextView) view.findViewById(R.id.tv_collect_precision_yrms);
        mTvHrms = (TextView) view.findViewById(R.id.tv_collect_precision_hrms);

        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());

        mRvSolutionType = (RecyclerView) view.findViewById(R.id.rv_solution_type);
        // Portrait shows the solution types in one column; any other orientation uses a two-column
        // grid.
        if (SystemHelper.isOrientationPortrait(getContext())) {
            mRvSolutionType.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            mRvSolutionType.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        // The adapter gets the current mSolType value. The selected row is then set from
        // getPosition, which maps that value to its index in the SolType array.
        mRadioButtonsSolTypeAdapter = new RadioButtonsAdapter(getActivity(), mSolType, ArrayResourcesHelper.Type.SolType);
        //监听一个Item选中事件
        mRadioButtonsSolTypeAdapter.setOnItemClickListener(mOnItemClickListener);
        mRvSolutionType.setAdapter(mRadioButtonsSolTypeAdapter);
        mRadioButtonsSolTypeAdapter.setSelectedItemRecord(mArrayResourcesHelper.getPosition(ArrayResourcesHelper.Type.SolType, mSolType));

        // Applies the loaded solution-limit flag so that the list starts hidden when the limit is
        // off.
        changeSolTypeVisible(mIsOpenCollectPrecisionSolutionLimit);
    }

    /*
    * 设置点击监听
    * */
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener =
            new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int i, String data) {
                    // The adapter reports the row's text, and getValue turns it back into the
                    // stored solution-type value; the new value is saved only by a later
                    // saveSettings.
                    mSolType = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.SolType, data);
                }
            };

    @Override
    public void onResume() {
        super.onResume();

        // The views are bound only in initView, so a resume before that would hit null fields;
        // this check skips the refresh in that case.
        if (mSbCollectPrecisionLimitStatus != null && mSbCollectPrecisionLimitConfirmDataStatus != null) {

            setSwitchStatus(mSbCollectPrecisionLimitStatus, mIsOpenCollectPrecisionLimit);
            setSwitchStatus(mSbCollectPrecisionLimitConfirmDataStatus, mIsOpenCollectPrecisionConfirmData);
            setSwitchStatus(mSbCollectPrecisionLimitSolutionLimit, mIsOpenCollectPrecisionSolutionLimit);

            // Each format string takes the double threshold as its argument, so the text always
            // reflects the current field value.
            mTvHdop.setText(String.format(getString(R.string.activity_collect_precision_limit_hdop_value), mHdop));

            mTvXrms.setText(String.format(getString(R.string.activity_collect_precision_limit_xrms_value), mXrms));

            mTvYrms.setText(String.format(getString(R.string.activity_collect_precision_limit_yrms_value), mYrms));

            mTvHrms.setText(String.format(getString(R.string.activity_collect_precision_limit_hrms_value), mHrms));
        }
    }

    /*
    * 设置左右开关状态
    * */
    private void setSwitchStatus(SwitchButton switchButton, boolean status) {
        switchButton.setChecked(status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_precision_limit;
    }

    private void showSnackBarMessage(View view) {
        ToastHelper.showShortToast(getString(R.string.activity_system_settings_parameter_value_range_error));
    }

    /*
    * 显示对话框
    * */
    private void showInputDialog(final int rptID) {
        // A new dialog is built on each click. The final rptID is captured by the accept listener
        // so that setData updates the field of the row that was tapped.
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_collect_precision_limit_rms_dialog));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String input = mInputDialog.getInputText().getText().toString();
                // A lone minus sign cannot be parsed as a number, so it is replaced by "1", which
                // passes the range check as 1.0.
                if ("-".equals(input)) {
                    input = "1";
                }
                setData(input, rptID);
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        // After the dialog is shown, its edit text is limited to float input of at most 6
        // characters and prefilled with the current value, for example "3.5" for the default XRMS.
        mEditTextHelper = new EditTextHelper(mInputDialog.getInputText());

        mEditTextHelper.setInput(EditTextHelper.InputType.floatNumber);
        mEditTextHelper.setMaxLen(6);
        if (rptID == R.id.lr_collect_precision_hdop) {
            mEditTextHelper.setText(String.valueOf(mHdop));
        } else if (rptID == R.id.lr_collect_precision_xrms) {
            mEditTextHelper.setText(String.valueOf(mXrms));
        } else if (rptID == R.id.lr_collect_precision_yrms) {
            mEditTextHelper.setText(String.valueOf(mYrms));
        } else if (rptID == R.id.lr_collect_precision_hrms) {
            mEditTextHelper.setText(String.valueOf(mHrms));
        }
    }

    /*
    * 根据getID 设置值
    * */
    private void setData(String input, int rptID) {
        // Each branch has the same steps: empty text restores that field's default; otherwise the
        // text is parsed and range-checked; a rejected value shows a toast and returns, leaving
        // the field and its text unchanged. Text that fails to parse, such as ".", throws. The
        // exception is caught below and logged, and the field keeps its old value.
        try {
            if (rptID == R.id.lr_collect_precision_hdop) {
                if (TextUtils.isEmpty(input)) {
                    mHdop = mHdopDefaultValue;
                } else {
                    double value = Double.valueOf(input);
                    // Written as a negation, this keeps values in (0, 999]: "0.5" is stored, "0"
                    // and "1000" show the range error.
                    if (!(value <= mMin || value > mMax)) {
                        mHdop = value;
                    } else {
                        showSnackBarMessage(mLayoutRippleHdop);
                        return;
                    }
                }

                // The text view is refreshed only after a successful change, because the rejected
                // path returned above.
                mTvHdop.setText(String.format(getString(R.string.activity_collect_precision_limit_hdop_value),
                        mHdop));
            } else if (rptID == R.id.lr_collect_precision_xrms) {
                if (TextUtils.isEmpty(input)) {
                    mXrms = mXrmsDefaultValue;
                } else {
                    double value = Double.valueOf(input);
                    if (!(value <= mMin || value > mMax)) {
                        mXrms = value;
                    } else {
                        showSnackBarMessage(mLayoutRippleXrms);
                        return;
                    }
                }
                mTvXrms.setText(String.format(getString(R.string.activity_collect_precision_limit_xrms_value), mXrms));
            } else if (rptID == R.id.lr_collect_precision_yrms) {
                if (TextUtils.isEmpty(input)) {
                    mYrms = mYrmsDefaultValue;
                } else {
                    double value = Double.valueOf(input);
                    if (!(value <= mMin || value > mMax)) {
                        mYrms = value;
                    } else {
                        showSnackBarMessage(mLayoutRippleYrms);
                        return;
                    }
                }
                mTvYrms.setText(String.format(getString(R.string.activity_collect_precision_limit_yrms_value), mYrms));
            } else if (rptID == R.id.lr_collect_precision_hrms) {
                if (TextUtils.isEmpty(input)) {
                    mHrms = mHrmsDefaultValue;
                } else {
                    double value = Double.valueOf(input);
                    if (!(value <= mMin || value > mMax)) {
                        mHrms = value;
                    } else {
                        showSnackBarMessage(mLayoutRippleHrms);
                        return;
                    }
                }
                mTvHrms.setText(String.format(getString(R.string.activity_collect_precision_limit_hrms_value), mHrms));
            }

        } catch (Exception e) {
            LogUtil.addError(e, TAG, "setData");
        }
    }

    /*
    * 改变解模式的可见性
    * */
    private void changeSolTypeVisible(boolean isOpenCollectPrecisionLimit) {
        // Callers pass the solution-limit flag. GONE also removes the list from the layout, so the
        // rows below it move up.
        mRvSolutionType.setVisibility(isOpenCollectPrecisionLimit ? View.VISIBLE : View.GONE);
    }

    /*
    * 保存修改
    * */
    public void onStatusChanged() {

        saveSettings();
    }

    @Override
    public void onDetach() {
        // Saving on detach keeps the edits when the user leaves the page, even if onStatusChanged
        // was never called.
        super.onDetach();
        saveSettings();
    }

    public void saveSettings() {
        // Writes all eight fields every time, so values the user did not touch are stored again as
        // well.
        SystemSettingManager.getInstance().setIsOpenCollectPrecisionLimit(mIsOpenCollectPrecisionLimit);
        SystemSettingManager.getInstance().setIsOpenCollectPrecisionConfirmData(mIsOpenCollectPrecisionConfirmData);
        SystemSettingManager.getInstance().setIsOpenCollectPrecisionSolutionLimit(mIsOpenCollectPrecisionSolutionLimit);
        SystemSettingManager.getInstance().setHdop(mHdop);
        SystemSettingManager.getInstance().setXrms(mXrms);
        SystemSettingManager.getInstance().setYrms(mYrms);
        SystemSettingManager.getInstance().setHrms(mHrms);
        SystemSettingManager.getInstance().setSolType(mSolType);
    }
}
