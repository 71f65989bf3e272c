/*
 * Shows four collection settings as switches, each paired with a clickable ripple row, and keeps
 * one boolean flag per setting as the working copy. onCreate loads the flags from
 * SystemSettingManager, initView binds the eight widgets, and onResume pushes the flags into the
 * switches before it wires the click and checked-change listeners. A row click inverts a flag,
 * while a switch change copies isChecked into it, and both paths then set the switch to match. The
 * flags go back to SystemSettingManager only through saveSettings, which runs from onDetach and
 * onStatusChanged.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class CollectSetFragment extends BaseFragment implements ISystemSettingsView {
    /**
     * The single shared fragment handed out by newInstance. Because the same object is reused, its
     * flags outlive any one view and are loaded again in each onCreate.
     */
    private static CollectSetFragment mInStance;

    private static final String ARG_SYSTEM_SETTING_INFO = "SystemSettingInfo";
    private SwitchButton mMapCenterCollectSwitchButton;
    private SwitchButton mCentralMeridianCheckSwitchButton;
    private SwitchButton mSingleCollectSwitchButton;

    private LayoutRipple mMapCenterCollectLayoutRipple;
    private LayoutRipple mCentralMeridianCheckLayoutRipple;
    private LayoutRipple mSingleCollectLayoutRipple;
    private LayoutRipple mDifferentiateLayoutRipple;

    private boolean mIsOpenCenterCollect;
    private boolean mIsCentralMeridianCheck;
    private boolean mIsSingleCollectCheck;
    private SwitchButton mDifferentiateSwitchButton;
    private boolean mIsDifferentiateCollectCheck;


    /**
     * Creates the shared fragment on the first call and returns that same object on every later
     * call. It is synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized CollectSetFragment newInstance() {
        if (mInStance == null) {
            mInStance = new CollectSetFragment();
        }
        return mInStance;
    }

    /**
     * Seeds the flags from the shared setting manager each time the fragment is created. If no
     * manager exists yet, central meridian confirmation defaults to on and the other three
     * settings default to off.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SystemSettingManager.getInstance() != null) {
            mIsOpenCenterCollect = SystemSettingManager.getInstance().isMapCenterCollectOpen();
            mIsCentralMeridianCheck = SystemSettingManager.getInstance().isCheckCentralMeridian();
            mIsSingleCollectCheck = SystemSettingManager.getInstance().isSingleCollectOpen();
            mIsDifferentiateCollectCheck = SystemSettingManager.getInstance().isDifferentiateCollect();
        } else {
            mIsOpenCenterCollect = false;
            mIsCentralMeridianCheck = true;
            mIsSingleCollectCheck = false;
            mIsDifferentiateCollectCheck = false;
        }
    }


    /**
     * Only the map-center switch is tested for null, so the other seven widgets must be bound
     * whenever it is. Each flag is copied into its switch first, then the listeners are attached,
     * so the switches show the stored values rather than the layout's defaults.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapCenterCollectSwitchButton != null) {
            setSwitchStatus(mMapCenterCollectSwitchButton, mIsOpenCenterCollect);
            setSwitchStatus(mCentralMeridianCheckSwitchButton, mIsCentralMeridianCheck);
            setSwitchStatus(mSingleCollectSwitchButton, mIsSingleCollectCheck);
            setSwitchStatus(mDifferentiateSwitchButton, mIsDifferentiateCollectCheck);

            //相邻点差分修改
            mDifferentiateLayoutRipple.setOnClickListener(mOnClickListener);
            mDifferentiateSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

            //即时单点
            mSingleCollectLayoutRipple.setOnClickListener(mOnClickListener);
            mSingleCollectSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);

            // The map-center and central-meridian settings are wired the same way as the two
            // above: the row toggles the flag and the switch reports direct changes.
            mMapCenterCollectLayoutRipple.setOnClickListener(mOnClickListener);
            mMapCenterCollectSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mCentralMeridianCheckSwitchButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
            mCentralMeridianCheckLayoutRipple.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Changes only the switch's checked state. The caller must already have updated the matching
     * flag, because this method does not touch it.
     */
    private void setSwitchStatus(SwitchButton switchButton, boolean originalStatus) {
        switchButton.setChecked(originalStatus);
    }


    /**
     * Writes all four flags to the shared manager in one pass. This is the only path from the
     * fragment's working copy back to the stored settings.
     */
    public void saveSettings() {
        SystemSettingManager.getInstance().setIsMapCenterCollectOpen(mIsOpenCenterCollect);
        SystemSettingManager.getInstance().setIsCheckCentralMerdian(mIsCentralMeridianCheck);
        SystemSettingManager.getInstance().setIsSingleCollectOpen(mIsSingleCollectCheck);
        SystemSettingManager.getInstance().setIsDifferentiateCollect(mIsDifferentiateCollectCheck);
    }

    /**
     * Binds each setting's switch and its surrounding ripple row by view id. These ids must match
     * the ones tested in both listeners, or a click or change falls through without updating any
     * flag.
     */
    @Override
    protected void initView(final View parentView, Bundle savedInstanceState) {
        mMapCenterCollectSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_collect_set_map_center_collect);
        mMapCenterCollectLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_collect_set_map_center_collect);

        mCentralMeridianCheckSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_gps_central_meridian_confirm);
        mCentralMeridianCheckLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_gps_central_meridian_confirm);

        mSingleCollectSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_instant_single_collect_switchView);
        mSingleCollectLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_instant_single_collect);

        mDifferentiateSwitchButton = (SwitchButton) parentView.findViewById(R.id.sb_differentiate_switchView);
        mDifferentiateLayoutRipple = (LayoutRipple) parentView.findViewById(R.id.lr_differentiate_parameter);
    }


    /**
     * 模式被修改时的事件
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the clicked row's id, inverts that setting's flag, and then mirrors
            // the flag onto the switch. For example, if single collect was false, a click on its
            // row makes it true and checks the switch. Ids not listed are ignored.
            int id = v.getId();
            if (id == R.id.lr_collect_set_map_center_collect) {
                mIsOpenCenterCollect = !mIsOpenCenterCollect;
                setSwitchStatus(mMapCenterCollectSwitchButton, mIsOpenCenterCollect);
            } else if (id == R.id.lr_instant_single_collect) {
                mIsSingleCollectCheck = !mIsSingleCollectCheck;
                setSwitchStatus(mSingleCollectSwitchButton, mIsSingleCollectCheck);
            } else if (id == R.id.lr_gps_central_meridian_confirm) {
                mIsCentralMeridianCheck = !mIsCentralMeridianCheck;
                setSwitchStatus(mCentralMeridianCheckSwitchButton, mIsCentralMeridianCheck);
            } else if (id == R.id.lr_differentiate_parameter) {
                mIsDifferentiateCollectCheck = !mIsDifferentiateCollectCheck;
                setSwitchStatus(mDifferentiateSwitchButton, mIsDifferentiateCollectCheck);
            }
        }
    };

    /**
     * One listener is shared by all four switches and copies the new checked state into the
     * matching flag. A drag on the switch and a click on the row therefore both end with the flag
     * and the switch agreeing.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.sb_collect_set_map_center_collect) {
                mIsOpenCenterCollect = isChecked;
                setSwitchStatus(mMapCenterCollectSwitchButton, isChecked);
            } else if (id == R.id.sb_gps_central_meridian_confirm) {
                mIsCentralMeridianCheck = isChecked;
                setSwitchStatus(mCentralMeridianCheckSwitchButton, isChecked);
            } else if (id == R.id.sb_instant_single_collect_switchView) {
                mIsSingleCollectCheck = isChecked;
                setSwitchStatus(mSingleCollectSwitchButton, isChecked);
            } else if (id == R.id.sb_differentiate_switchView) {
                mIsDifferentiateCollectCheck = isChecked;
                setSwitchStatus(mDifferentiateSwitchButton, isChecked);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_set;
    }

    /**
     * These view-interface callbacks and setPresenter do no work. The fragment reads and writes
     * SystemSettingManager directly rather than through a presenter.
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
     * Persists the current flags on request, using the same save that runs when the fragment
     * detaches.
     */
    public void onStatusChanged() {
        saveSettings();
    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    @Override
    public void onDetach() {
        saveSettings();// 切换fragment时保存
        super.onDetach();
    }
}
