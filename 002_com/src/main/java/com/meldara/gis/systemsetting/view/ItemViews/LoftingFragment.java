/*
 * Lets the user view and edit two positive lofting thresholds, a prompt value and a precision
 * value, and writes them back to SystemSettingManager. onCreate reads both values from the
 * manager, or falls back to 3 and 1. initView finds the two rows and labels and prints the values,
 * and onResume repaints them and wires both rows to one click listener. Clicking a row opens an
 * InputDialog whose accept handler validates the entry, then updates the field and its label.
 * Nothing is persisted until saveSettings runs, which onStatusChanged calls.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.controlset.view.EditTextHelper;
import com.meldara.controlset.view.MaterialDesign.InputDialog;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

/**
 * 放样参数
 */

public class LoftingFragment extends BaseFragment implements ISystemSettingsView {

    private String semicolon=";";
    /**
     * UI
     **/
    private LayoutRipple mLayoutRipple;
    private TextView mTextView;
    private LayoutRipple mLrPrecision;
    private TextView mTvPrecision;
    private InputDialog mInputDialog;

    private static LoftingFragment mInStance;

    /**
     * Prompt value; when set through the dialog it stays within (0, 100] and never below
     * mPrecisionAccuracy.
     */
    private double mAccuracy;
    /**
     * Precision value; the dialog keeps it within (0, 100] and never above mAccuracy, so the pair
     * stays ordered, e.g. 1 and 3.
     */
    private double mPrecisionAccuracy;

    /**
     * 提示精度
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            {
                // The row id picks which value the dialog edits: tag 0 for the prompt row, tag 1
                // for the precision row; other ids are ignored.
                int i = v.getId();
                if (i == R.id.lr_lofting_prompt_precision) {
                    inputDialog(getString(R.string.activity_lofting_parameter_prompt_precision), 0);

                } else if (i == R.id.lr_lofting_precision) {
                    inputDialog(getString(R.string.activity_lofting_parameter_precision), 1);

                }
            }


        }
    };

    /**
     * 提示精度
     */
    private void inputDialog(String title, final int tag) {


        // Each call builds a new dialog and replaces mInputDialog, so the accept and cancel
        // handlers below read the dialog that is currently showing.
        mInputDialog = new InputDialog(getActivity(), title);
        mInputDialog.addAcceptButton(getString(R.string.activity_system_settings_confirm));
        mInputDialog.addCancelButton(getString(R.string.activity_system_settings_cancel));
        mInputDialog.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputDialog.getInputText().getText().toString();
                // A non-empty entry is parsed and range checked; an unparsable or non-positive
                // value shows an error toast and leaves both fields unchanged.
                if (text != null && !text.equals("")) {

                    double value;
                    try {
                        value = Double.valueOf(text);
                    } catch (NumberFormatException e) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_loft_value_error));
                        return;
                    }

                    if (value <= 0) {
                        showSnackBarMessage(getString(R.string.activity_system_settings_loft_value_error));
                        return;
                    }

                    //提示
                    if (tag == 0) {

                        // The prompt value must be at most 100 and not below the current
                        // precision; e.g. with precision 1, entering 0.5 is refused while 2 is
                        // stored and shown.
                        if (value > 100) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_loft_value_error));
                            return;
                        }

                        if (value < mPrecisionAccuracy) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error_bigger));
                            return;

                        }
                        mAccuracy = value;
                        setData(mAccuracy, tag);
                    }
                    if (tag == 1) {

                        if (value > 100) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_loft_value_error));
                            return;
                        }

                        // The precision must not exceed the current prompt value; e.g. with prompt
                        // 3, entering 5 is refused while 2.5 is stored and shown.
                        if (value > mAccuracy) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error_bigger));
                            return;

                        }
                        mPrecisionAccuracy = value;
                        setData(mPrecisionAccuracy, tag);

                    }


                } else {
                    // An empty entry restores the defaults, 3 for the prompt value and 1 for the
                    // precision, without updating the label; a default that would break the order
                    // above is refused.
                    if (tag == 0) {
                        // With precision 4 the reset to 3 is refused; with precision 2 the prompt
                        // becomes 3.
                        if (mPrecisionAccuracy > 3) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error_bigger));
                            return;
                        }
                        mAccuracy = 3;
                    }
                    if (tag == 1) {
                        // The precision reset to 1 needs a prompt of at least 1; a prompt of 0.5
                        // blocks it.
                        if (mAccuracy < 1) {
                            showSnackBarMessage(getString(R.string.activity_system_settings_parameter_value_error_bigger));
                            return;
                        }
                        mPrecisionAccuracy = 1;
                    }
                }
            }
        });
        mInputDialog.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mInputDialog.dismiss();
            }
        });
        // After showing, the field is prefilled with the current value for the tag, so accepting
        // it unchanged re-applies that value, e.g. 3.0 for the prompt.
        mInputDialog.show();
        EditTextHelper helper = new EditTextHelper(mInputDialog.getInputText());
        helper.setInput(EditTextHelper.InputType.floatNumber);
        if (tag == 0) {
            helper.setText(String.valueOf(mAccuracy));
        } else if (tag == 1) {
            helper.setText(String.valueOf(mPrecisionAccuracy));
        }
        helper.setMaxLen(6);
    }


    /**
     * Returns one shared static instance, creating it on the first call; synchronized so two
     * concurrent first calls cannot create two instances.
     */
    public static synchronized LoftingFragment newInstance() {


        if (mInStance == null) {
            mInStance = new LoftingFragment();
        }
        return mInStance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a manager instance the values fall back to 3 for the prompt and 1 for the
        // precision, the same defaults an empty dialog entry restores.
        if(SystemSettingManager.getInstance()!=null){
            mAccuracy = SystemSettingManager.getInstance().getLoftPromptPrecisionAccuracy();
            mPrecisionAccuracy=SystemSettingManager.getInstance().getLoftPrecisionAccuracy();
        }else{
            mAccuracy=3;
            mPrecisionAccuracy=1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only once initView has found the views; a non-positive prompt value shows an error
        // instead of repainting the labels and attaching the row listeners.
        if (mTextView != null && mLayoutRipple != null) {


            if (mAccuracy <= 0) {
                showSnackBarMessage(getString(R.string.activity_system_settings_loft_value_error));
            } else {
                setData(mAccuracy, 0);
                setData(mPrecisionAccuracy, 1);
                mLayoutRipple.setOnClickListener(mOnClickListener);
                mLrPrecision.setOnClickListener(mOnClickListener);
            }

        }
    }

    /**
     * Both labels use the same format resource with the double as its argument; a tag other than 0
     * or 1 changes nothing.
     */
    private void setData(double data, int tag) {
        if (tag == 0) {
            mTextView.setText(String.format(getString(R.string.activity_lofting_parameter_prompt_precision_value), data));

        }
        if(tag==1){
            mTvPrecision.setText(String.format(getString(R.string.activity_lofting_parameter_prompt_precision_value), data));

        }

    }

    @Override
    public void showChanges() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
    }

    private void showSnackBarMessage(String message) {
        ToastHelper.showShortToast(message);
    }

    @Override
    public void showDetails() {

    }

    @Override
    public void refresh() {

    }


    /**
     * Writes both current values to the manager; dialog edits only change the fields, so this is
     * where they are kept.
     */
    public void saveSettings(){
        SystemSettingManager.getInstance().setLoftPromptPrecisionAccuracy(mAccuracy);
        SystemSettingManager.getInstance().setLoftPrecisionAccuracy(mPrecisionAccuracy);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_lofting_prompt_precision);
        mTextView = (TextView) view.findViewById(R.id.tv_lofting_prompt_precision);

        mLrPrecision = (LayoutRipple) view.findViewById(R.id.lr_lofting_precision);
        mTvPrecision = (TextView)view.findViewById(R.id.tv_lofting_precision);
        setData(mAccuracy, 0);
        setData(mPrecisionAccuracy, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lofting;
    }

    /**
     * Saving on a status change pushes whatever values the dialog has accepted so far.
     */
    public void onStatusChanged() {
        saveSettings();
    }
}
