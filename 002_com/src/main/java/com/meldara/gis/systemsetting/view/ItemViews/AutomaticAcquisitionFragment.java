/*
 * Edits the automatic acquisition way and its interval and writes both to SystemSettingManager,
 * either as an embedded page or as a dialog with its own title and buttons. onCreate reads the way
 * code and interval from the manager. initView builds the label, the radio list of ways and the
 * OK/Cancel buttons, and a tap on the ripple opens an integer input dialog for the interval.
 * Picking a way or accepting an interval changes only the fields and the label; the values reach
 * the manager through the OK button or saveSettings. The dialog-style overrides decide whether the
 * title and button row are shown.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.materialdesign.views.ButtonFlat;
import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

public class AutomaticAcquisitionFragment extends BaseFragment implements ISystemSettingsView {
    private static AutomaticAcquisitionFragment mInStance = null;

    /**
     * Way code: 0 labels the interval as a time interval, 1 as a distance interval; setData turns
     * any other code into 0.
     */
    private int mWays;
    /**
     * Positive whole-number interval; 5 is used when the dialog text is left empty.
     */
    private int mInterval;
    private LayoutRipple mLayoutRipple;
    private TextView mTextView;

    private InputDialog mInputDialog;
    private RadioButtonsAdapter mRadioButtonsAdapter;
    private RecyclerView mRecyclerView;
    private ArrayResourcesHelper mArrayResourcesHelper;
    private String semicolon = ";";
    private ButtonFlat mBtnOk;
    private ButtonFlat mBtnCancel;
    private LinearLayout mLinearLayoutBtn;
    private TextView mTextViewTitle;


    public AutomaticAcquisitionFragment() {
    }

    /**
     * Returns the same fragment on every call; it takes no arguments and reads its values from
     * SystemSettingManager instead.
     */
    public static synchronized AutomaticAcquisitionFragment newInstance() {
        if (mInStance == null) {
            mInStance = new AutomaticAcquisitionFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to way 0 and interval 5 only when the manager instance is null.
        if (SystemSettingManager.getInstance() != null) {
            mWays = SystemSettingManager.getInstance().getAutoAcquisitionWay();
            mInterval = SystemSettingManager.getInstance().getAutomaticAcquisitionInterval();
        } else {
            //默认按时间采集,间隔为5
            mWays = 0;
            mInterval = 5;
        }
    }

    /**
     * The format resource for the chosen way receives the interval as its value.
     */
    private void setData(int ways, int interval) {
        switch (ways) {
            case 0:
                mTextView.setText(String.format(getString(R.string.activity_automatic_acquisition_time_interval), interval));
                break;
            case 1:
                mTextView.setText(String.format(getString(R.string.activity_automatic_acquisition_distance_interval), interval));
                break;
            // An unknown code, such as setData(3, 10), sets mWays to 0 and calls itself once with
            // mInterval rather than the passed interval, which then reaches case 0.
            default:
                mWays = 0;
                setData(mWays, mInterval);
                break;
        }
    }

    /**
     * Keeps the current way and only changes the shown interval; the accept listener has already
     * stored the value in mInterval.
     */
    private void setInterval(int data) {
        setData(mWays, data);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to the ripple and opens the dialog only for that view
            // id.
            if (v.getId() == R.id.lr_automatic_acquisition_parameter) {
                showInputDialog();
            }
        }
    };

    private void showInputDialog() {
        mInputDialog = new InputDialog(getActivity(), getString(R.string.activity_system_settings_item_automatic_acquisition));
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContext = mInputDialog.getInputText().getText().toString();
                // Empty input means the default interval 5.
                if (inputContext != null && !inputContext.equals("")) {
                    int minInterval;
                    try {
                        // Text that is not an integer, including values beyond the int range such
                        // as "99999999999", throws NumberFormatException and shows the error toast
                        // without changing mInterval.
                        minInterval = Integer.valueOf(inputContext);
                    } catch (NumberFormatException e) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    // Zero and negative intervals are rejected, so mInterval only takes positive
                    // values from the dialog.
                    if (minInterval <= 0) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error));
                        return;
                    }
                    mInterval = minInterval;
                } else {
                    mInterval = 5;
                }
                setInterval(mInterval);
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputDialog.dismiss();
            }
        });
        mInputDialog.show();
        // 设置只能输入整数
        EditTextHelper editTextHelper = new EditTextHelper(mInputDialog.getInputText());
        editTextHelper.setInput(EditTextHelper.InputType.intNumber);
        // The current interval pre-fills the field, so 5 appears as "5".
        editTextHelper.setText(String.valueOf(mInterval));
    }

    @Override
    protected void initView(View contextView, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) contextView.findViewById(R.id.rv_automatic_acquisition_ways_parameter);
        mLayoutRipple = (LayoutRipple) contextView.findViewById(R.id.lr_automatic_acquisition_parameter);
        mTextView = (TextView) contextView.findViewById(R.id.tv_automatic_acquisition_value);
        // Needed by the item-click listener to convert the picked name back to a way code.
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        // All setup, including listeners and the adapter, happens here each time the view is
        // built; nothing is redone in onResume.
        if (mTextView != null && mRecyclerView != null) {
            setData(mWays, mInterval);
            mLayoutRipple.setOnClickListener(mOnClickListener);
            // The adapter is preselected on the current way code.
            mRadioButtonsAdapter =
                    new RadioButtonsAdapter(getActivity(), mWays, ArrayResourcesHelper.Type.AutomaticAcquisition);
            if (SystemHelper.isOrientationPortrait(getContext())) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            // mOnItemClickListener is declared further down, but as a field initializer it is
            // already set when initView runs.
            mRadioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);
            mRecyclerView.setAdapter(mRadioButtonsAdapter);
            mBtnOk = (ButtonFlat) contextView.findViewById(R.id.buttonFlat_accept);
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK writes both values to the manager before notifying the callback and
                    // closing, so the manager already holds them when dialogOK runs.
                    SystemSettingManager.getInstance().setAutoAcquisitionWay(mWays);
                    SystemSettingManager.getInstance().setAutomaticAcquisitionInterval(mInterval);
                    if (mDialogCallBackListener != null) {
                        mDialogCallBackListener.dialogOK(new AutomaticAcquisitionInfo(mWays, mInterval));
                    }
                    dismiss();
                }
            });

            mBtnCancel = (ButtonFlat) contextView.findViewById(R.id.buttonFlat_cancel);
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel does not write to the manager but still reports the current, possibly
                    // edited, way and interval to dialogCancel.
                    if (mDialogCallBackListener != null) {
                        mDialogCallBackListener.dialogCancel(new AutomaticAcquisitionInfo(mWays, mInterval));
                    }
                    dismiss();
                }
            });
            // These two views are toggled by setDialogFeatureSate, which skips either one while it
            // is null.
            mLinearLayoutBtn = (LinearLayout) contextView.findViewById(R.id.linearLayout_dialog_btn);
            mTextViewTitle = (TextView) contextView.findViewById(R.id.textView_auto_collect_par_title);
        }
    }

    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener =
            new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position, String value) {
                    mWays = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.AutomaticAcquisition, value);
                    // Records the clicked position as selected, then redraws the whole list so the
                    // new selection is shown.
                    mRadioButtonsAdapter.setSelectedItemRecord(position);
                    setData(mWays, mInterval);
                    mRadioButtonsAdapter.notifyDataSetChanged();
                }
            };

    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    /**
     * The presenter is not kept; this fragment writes through SystemSettingManager directly.
     */
    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showDetails() {

    }

    @Override
    public void showChanges() {

    }

    public void saveSettings() {
        // Does nothing when the manager instance is null.
        if (SystemSettingManager.getInstance() != null) {
            SystemSettingManager.getInstance().setAutoAcquisitionWay(mWays);
            SystemSettingManager.getInstance().setAutomaticAcquisitionInterval(mInterval);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_automatic_acquisition;
    }

    @Override
    protected void showDialogStyle() {
        super.showDialogStyle();
        setDialogFeatureSate(true);
    }

    @Override
    protected void showFragmentStyle() {
        super.showFragmentStyle();
        setDialogFeatureSate(false);

    }

    /**
     * true shows the title and button row; false hides them with GONE so they take no space.
     */
    private void setDialogFeatureSate(boolean state) {
        int visible = state ? View.VISIBLE : View.GONE;
        if (mLinearLayoutBtn != null) {
            mLinearLayoutBtn.setVisibility(visible);
        }
        if (mTextViewTitle != null) {
            mTextViewTitle.setVisibility(visible);
        }
    }
}
