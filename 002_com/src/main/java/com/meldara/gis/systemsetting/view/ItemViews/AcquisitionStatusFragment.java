/*
 * Shows the current solution type as a label and lets the user pick another from a radio-button
 * list, storing the choice as an integer code. The starting code comes from the
 * AcquisitionStatusSettingInfo in the fragment arguments. onResume builds an ArrayResourcesHelper
 * that converts between codes and display names, fills the label and attaches a fresh adapter
 * preselected on that code. Picking an item only updates mSolType and the label; saveSettings
 * later packs the code into the setting object and passes it to the presenter.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gc.materialdesign.views.LayoutRipple;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionStatusInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.AcquisitionStatusSettingInfo;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

public class AcquisitionStatusFragment extends BaseFragment implements ISystemSettingsView {
    private static AcquisitionStatusFragment mInStance = null;
    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";
    private LayoutRipple mLayoutRipple;
    private TextView mTextView;
    /**
     * Integer solution-type code; ArrayResourcesHelper maps it to and from the names shown in the
     * list.
     */
    private int mSolType;
    private RecyclerView mRecyclerView;
    private ArrayResourcesHelper mArrayResourcesHelper;
    private String semicolon = ";";
    private ISystemSettingsPresenter mISystemSettingsPresenter;
    private AcquisitionStatusSettingInfo mAcquisitionStatusSettingInfo;
    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener =
            new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String value) {
            // Converts the clicked display name back to its code, so mSolType holds a code, not
            // the label text.
            mSolType = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.SolType, value);
            setData(mSolType);
        }
    };

    public AcquisitionStatusFragment() {
    }

    /**
     * Only the first call creates the fragment and stores systemSettingInfo; later calls return
     * the same instance and ignore their argument.
     */
    public static synchronized AcquisitionStatusFragment newInstance(SystemSettingInfo systemSettingInfo) {
        if (mInStance == null) {
            mInStance = new AcquisitionStatusFragment();

            Bundle args = new Bundle();
            args.putSerializable(ARG_SYSTEM_SETTING_INFO, systemSettingInfo);
            mInStance.setArguments(args);
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The cast requires an AcquisitionStatusSettingInfo. If it or its parameter is null,
            // mSolType stays 0; the default 2 applies only when there are no arguments at all.
            mAcquisitionStatusSettingInfo = (AcquisitionStatusSettingInfo) getArguments().getSerializable(ARG_SYSTEM_SETTING_INFO);
            if (mAcquisitionStatusSettingInfo != null && mAcquisitionStatusSettingInfo.getParameter() != null) {
                mSolType = mAcquisitionStatusSettingInfo.getParameter().getSolTypeValue();
            }
        } else {
            //默认解算类型
            mSolType = 2;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Created before setData and the adapter because the label and the item-click listener
        // both look up names and codes through it.
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());
        if (mTextView != null && mLayoutRipple != null) {
            setData(mSolType);
            // Rebuilt on each resume with mSolType as the preselected code, so returning to the
            // fragment shows the latest choice.
            RadioButtonsAdapter mRadioButtonsAdapter =
                    new RadioButtonsAdapter(getActivity(), mSolType, ArrayResourcesHelper.Type.SolType);
            // Portrait shows a single-column list, landscape a two-column grid.
            if (SystemHelper.isOrientationPortrait(getContext())) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            mRadioButtonsAdapter.setOnItemClickListener(mOnRecyclerViewItemClickListener);
            mRecyclerView.setAdapter(mRadioButtonsAdapter);
        }
    }

    private void setData(int solType) {
        mTextView.setText(String.format(getString(R.string.activity_acquisition_status_parameter_value),
                mArrayResourcesHelper.getName(ArrayResourcesHelper.Type.SolType, solType)));
    }

    @Override
    protected void initView(View contextView, Bundle savedInstanceState) {
        mLayoutRipple = (LayoutRipple) contextView.findViewById(R.id.lr_acquisition_status_parameter);
        mTextView = (TextView) contextView.findViewById(R.id.tv_acquisition_status_sol_type_value);
        mRecyclerView = (RecyclerView) contextView.findViewById(R.id.rv_acquisition_status_sol_type);
    }

    /**
     * The parameter string is written first, then a new AcquisitionStatusInfo replaces the
     * parameter, and the object is handed to the presenter.
     */
    public void saveSettings() {
        if (mAcquisitionStatusSettingInfo == null) {
            mAcquisitionStatusSettingInfo = new AcquisitionStatusSettingInfo();
        }
        saveSystemSettingInfo();
        AcquisitionStatusInfo acquisitionStatusInfo = new AcquisitionStatusInfo(mSolType);
        mAcquisitionStatusSettingInfo.setParameter(acquisitionStatusInfo);
        saveSettingsToXML(mAcquisitionStatusSettingInfo);
    }

    private void saveSystemSettingInfo() {
        if (mAcquisitionStatusSettingInfo == null) {
            mAcquisitionStatusSettingInfo = new AcquisitionStatusSettingInfo();
        }
        // Integer plus semicolon, so code 2 gives "2;".
        String parameters = mSolType + semicolon;
        mAcquisitionStatusSettingInfo.setParameters(parameters);
    }

    private void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        // Requires setPresenter first; onStatusChanged checks for a presenter before calling
        // saveSettings.
        mISystemSettingsPresenter.setAcquisitionStatusParameter(systemSettingInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_acquisition_status;
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {
        mISystemSettingsPresenter = presenter;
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

    public void onStatusChanged() {
        if (mISystemSettingsPresenter != null) {
            saveSettings();
        }
    }
}
