/*
 * Lets the user pick a screen orientation from a radio list and toggle a stay-awake flag, then
 * writes both to SystemSettingManager. onCreate loads the two values, or defaults to 0 and false.
 * onResume applies the orientation to the activity at once and builds the list. Item clicks map
 * the chosen label back to an orientation code and apply it immediately. The stay-awake flag is
 * only held in a field until saveSettings, called from onStatusChanged, stores it.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.adapter.BaseRadioButtonRecyclerViewAdapter;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.adapter.RadioButtonsAdapter;
import com.meldara.gis.systemsetting.model.ArrayResourcesHelper;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;
import com.meldara.utils.SystemHelper;

/**
 * 屏幕参数
 */

public class ScreenFragment extends BaseFragment implements ISystemSettingsView {

    private String semicolon=";";
    /**
     * UI
     **/
    private LayoutRipple mLayoutRipple;
    private RecyclerView mRecyclerView;
    private SwitchButton mSwitchButton;
    private static ScreenFragment mInStance;
    private ArrayResourcesHelper mArrayResourcesHelper;
    /**
     * Orientation code: 0 portrait, 1 landscape, 2 sensor; other codes display as portrait but are
     * stored unchanged.
     */
    private int mOrientation;
    private boolean mIsStayAwake;

    /**
     * The first call creates the single cached instance; later calls return it.
     */
    public static synchronized ScreenFragment newInstance() {
        if (mInStance == null) {
            mInStance = new ScreenFragment();
        }
        return mInStance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(SystemSettingManager.getInstance()!=null){
            mOrientation=SystemSettingManager.getInstance().getOrientation();
            mIsStayAwake=SystemSettingManager.getInstance().isStayAwake();
        }else{
            mOrientation=0;
            mIsStayAwake=false;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Created here, before the item listener is attached below, so item clicks can map labels
        // through it.
        mArrayResourcesHelper = new ArrayResourcesHelper(getContext());


        if ((mRecyclerView != null && mSwitchButton != null)) {

            setData(mOrientation);
            setSwitchStatus(mIsStayAwake);

            // The adapter receives the current orientation code along with the ScreenOrientation
            // array type it lists.
            RadioButtonsAdapter radioButtonsAdapter = new RadioButtonsAdapter(getActivity(), mOrientation, ArrayResourcesHelper.Type.ScreenOrientation);

            // 设置横向显示还是纵向显示
            if (SystemHelper.isOrientationPortrait(getContext())) {

                // Portrait gets a single-column list; any other orientation shows the options in a
                // two-column grid.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }


            radioButtonsAdapter.setOnItemClickListener(mOnItemClickListener);

            mRecyclerView.setAdapter(radioButtonsAdapter);
            mLayoutRipple.setOnClickListener(mOnClickListener);
            mSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);


        }
    }

    private void setSwitchStatus(boolean status) {
        mSwitchButton.setChecked(status);


    }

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


    private BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = new BaseRadioButtonRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String value) {

            // The clicked label is converted back to its code and applied to the activity right
            // away, before anything is saved.
            mOrientation = mArrayResourcesHelper.getValue(ArrayResourcesHelper.Type.ScreenOrientation, value);

            setData(mOrientation);

        }
    };

    /**
     * Maps the code to an activity orientation request; an unknown code recurses once with 0, e.g.
     * 5 requests portrait while mOrientation stays 5.
     */
    private void setData(int data) {

        switch (data) {
            case 0:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            default:
                setData(0);
                break;
        }
    }

    /**
     * 手动开关
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.lr_screen_stay_awake) {


                // The row click toggles mIsStayAwake; the switch listener below keeps it in step.
                mIsStayAwake = !mIsStayAwake;
                setSwitchStatus(mIsStayAwake);
            }
        }
    };


    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Only the field changes here; this fragment does nothing with the flag beyond storing
            // it on save.
            mIsStayAwake = isChecked;

        }
    };


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_screen_orientation_parameter);
        mSwitchButton = (SwitchButton) view.findViewById(R.id.sb_screen_stay_awake);
        mLayoutRipple = (LayoutRipple) view.findViewById(R.id.lr_screen_stay_awake);
    }

    /**
     * Writes the orientation code and the stay-awake flag to the manager as they are currently
     * held, including any out-of-range code.
     */
    public void saveSettings(){

        SystemSettingManager.getInstance().setOrientation(mOrientation);
        SystemSettingManager.getInstance().setStayAwake(mIsStayAwake);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_screen;
    }

    public void onStatusChanged() {
        saveSettings();
    }
}
