/*
 * Settings page with seven on/off switches that choose which tools appear in a shortcut bar, with
 * at most four switched on at once. initView finds each switch and its clickable row, gives every
 * row one shared listener, then calls initParameters to load the stored flags from
 * SystemSettingManager. Each change, at load or on a click, goes through setToolsChecked, which
 * counts the switches it has turned on and refuses to turn on a fifth. saveSettings writes every
 * switch's state back to SystemSettingManager, so it can only run after initView has filled the
 * switch fields.
 */
package com.meldara.gis.systemsetting.view.ItemViews;

import android.os.Bundle;
import android.view.View;

import com.gc.materialdesign.views.LayoutRipple;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldara.communication.DeviceManager;
import com.meldara.controlset.base.BaseFragment;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.ISystemSettingsPresenter;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.gis.systemsetting.view.IView.ISystemSettingsView;

public class ShortcutBarFragment extends BaseFragment implements ISystemSettingsView {

    private SwitchButton mSbCollectAmendNode;
    private SwitchButton mSbCollectDetailPointCollect;
    private SwitchButton mSbCollectPPKSurvey;
    private SwitchButton mSbLoftImport;
    private SwitchButton mSbOthersNtripSetting;
    private SwitchButton mSbOthersPhotograph;
    private SwitchButton mSbOthersSketch;

    private LayoutRipple mLrCollectAmendNode;
    private LayoutRipple mLrCollectDetailPointCollect;
    private LayoutRipple mLrCollectPPKSurvey;
    private LayoutRipple mLrLoftImport;
    private LayoutRipple mLrOthersNtripSetting;
    private LayoutRipple mLrOthersPhotograph;
    private LayoutRipple mLrOthersSketch;

    /**
     * Maximum number of switches that may be on at once; set to 4 in initParameters.
     */
    private int mOpenCountLimit;
    /**
     * Number of switches turned on through setToolsChecked: raised on each accepted check, lowered
     * on each uncheck made after loading.
     */
    private int mCurrentOpenCount;

    public ShortcutBarFragment() {
    }

    /**
     * Builds a new fragment on every call, with no arguments; nothing is cached.
     */
    public static ShortcutBarFragment newInstance() {
        ShortcutBarFragment fragment = new ShortcutBarFragment();
        return fragment;
    }

    @Override
    protected void initView(View fragmentRootView, Bundle savedInstanceState) {
        mSbCollectAmendNode = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_collect_amend_node);
        mLrCollectAmendNode = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_collect_amend_node);

        mSbCollectDetailPointCollect = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_collect_dtl);
        mLrCollectDetailPointCollect = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_collect_dtl);

        mSbCollectPPKSurvey = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_collect_ppk);
        mLrCollectPPKSurvey = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_collect_ppk);

        mSbLoftImport = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_loft_import);
        mLrLoftImport = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_loft_import);

        mSbOthersPhotograph = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_others_photograph);
        mLrOthersPhotograph = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_others_photograph);

        mSbOthersNtripSetting = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_others_ntrip_setting);
        mLrOthersNtripSetting = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_others_ntrip_setting);

        mSbOthersSketch = (SwitchButton) fragmentRootView.findViewById(R.id.sb_shortcut_bar_others_sketch);
        mLrOthersSketch = (LayoutRipple) fragmentRootView.findViewById(R.id.lr_shortcut_bar_others_sketch);

        // All seven rows share one listener, which tells them apart by the clicked view's id.
        mLrCollectAmendNode.setOnClickListener(mOnClickListener);
        mLrCollectDetailPointCollect.setOnClickListener(mOnClickListener);
        mLrCollectPPKSurvey.setOnClickListener(mOnClickListener);
        mLrLoftImport.setOnClickListener(mOnClickListener);
        mLrOthersPhotograph.setOnClickListener(mOnClickListener);
        mLrOthersNtripSetting.setOnClickListener(mOnClickListener);
        mLrOthersSketch.setOnClickListener(mOnClickListener);

        // Must follow the findViewById calls, because it sets checked states on these switches.
        initParameters();
    }

    /**
     * Resets the count to zero, then applies the stored flags in the order written below, so the
     * first four stored as on win. Example: with all seven stored on, amend node, loft import,
     * photograph and detail point are turned on, while PPK, NTRIP and sketch stay off, each with a
     * limit toast.
     */
    private void initParameters() {
        mOpenCountLimit = 4;
        mCurrentOpenCount = 0;

        // isInit is true, so a stored flag that is off turns the switch off without lowering the
        // count.
        setToolsChecked(mSbCollectAmendNode, SystemSettingManager.getInstance().isShowShortcutBarCollectAmendNode(), true);
        setToolsChecked(mSbLoftImport, SystemSettingManager.getInstance().isShowShortcutBarLoftImport(),true);
        setToolsChecked(mSbOthersPhotograph, SystemSettingManager.getInstance().isShowShortcutBarOthersPhotograph(),true);

        setToolsChecked(mSbCollectDetailPointCollect, SystemSettingManager.getInstance().isShowShortcutBarCollectDetialPoint(),true);
        setToolsChecked(mSbCollectPPKSurvey, SystemSettingManager.getInstance().isShowShortcutBarCollectPPKSurvey(),true);
        setToolsChecked(mSbOthersNtripSetting, SystemSettingManager.getInstance().isShowShortcutBarOthersNtripSetting(),true);
        setToolsChecked(mSbOthersSketch, SystemSettingManager.getInstance().isShowShortcutBarOthersSketch(),true);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Some branches compare with R.id constants and others with a row field's getId();
            // each matches the id of the row that was clicked.
            int id = view.getId();

            if(id == R.id.lr_shortcut_bar_collect_amend_node){
                // 节点采集编辑
                setToolsChecked(mSbCollectAmendNode, !mSbCollectAmendNode.isChecked(), false);
            }
            else if(id == mLrCollectDetailPointCollect.getId()){
                //细部点采集
                setToolsChecked(mSbCollectDetailPointCollect, !mSbCollectDetailPointCollect.isChecked(), false);
            }
            else if(id == mLrCollectPPKSurvey.getId()){
                //PPK
                if (DeviceManager.getInstance().isSupportPPK()){
                    // PPK can be toggled only when DeviceManager reports that the device supports
                    // it.
                    setToolsChecked(mSbCollectPPKSurvey, !mSbCollectPPKSurvey.isChecked(), false);
                } else {
                    // Without support, a switch that is on is turned off, which also lowers the
                    // count, and the toast explains why; a switch that is off stays off.
                    if (mSbCollectPPKSurvey.isChecked()){
                        setToolsChecked(mSbCollectPPKSurvey, false, false);
                    }

                    ToastHelper.showShortToast(getString(R.string.fragment_shortcut_tool_ppk_collect_device_not_support));
                }
            }
            else if(id == R.id.lr_shortcut_bar_loft_import){
                //放样测量
                setToolsChecked(mSbLoftImport, !mSbLoftImport.isChecked(), false);
            }
            else if(id == R.id.lr_shortcut_bar_others_photograph){
                //快速拍照
                setToolsChecked(mSbOthersPhotograph, !mSbOthersPhotograph.isChecked(), false);
            }
            else if(id == mLrOthersNtripSetting.getId()){
                //NTRIP设置
                setToolsChecked(mSbOthersNtripSetting, !mSbOthersNtripSetting.isChecked(), false);
            }
            else if(id == mLrOthersSketch.getId()){
                //草图
                setToolsChecked(mSbOthersSketch, !mSbOthersSketch.isChecked(), false);
            }
        }
    };

    /**
     * Turning a switch on succeeds only while the count is below the limit, and then the count
     * goes up. At the limit, the switch is left as it is and a toast names the limit. Turning a
     * switch off always applies. Example: with the count at 4, clicking a row whose switch is off
     * leaves it off and shows the toast with 4.
     */
    private void setToolsChecked(SwitchButton switchButton, boolean isChecked, boolean isInit) {
        if (isChecked) {
            if (mCurrentOpenCount < mOpenCountLimit) {
                switchButton.setChecked(isChecked);
                mCurrentOpenCount++;
            } else {
                // getString needs the fragment to be attached to a context, so the toast is
                // skipped while the fragment is detached.
                if (isAdded()) {
                    ToastHelper.showShortToast( String.format(getString(R.string.fragment_shortcut_bar_item_count_out_of_limit),mOpenCountLimit));
                }
            }
        } else {
            switchButton.setChecked(isChecked);
            // Keeps the count from going below zero.
            if(mCurrentOpenCount > 0){
                // While loading, the count is still being built up from zero, so a stored flag
                // that is off must not lower it.
                if(!isInit)
                    mCurrentOpenCount--;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shortcut_bar;
    }

    /**
     * 更新Fragment状态
     */
    @Override
    public void showChanges() {
    }

    /**
     * 显示Fragment详细
     */
    @Override
    public void showDetails() {

    }

    /**
     * 刷新Fragment状态
     */
    @Override
    public void refresh() {

    }

    @Override
    public void setPresenter(ISystemSettingsPresenter presenter) {

    }

    /**
     * Persists each switch's current on/off state. No code in this class calls it, so the caller
     * decides when changes are saved.
     */
    public void saveSettings(){
        SystemSettingManager.getInstance().setIsShowShortcutBarCollectAmendNode(mSbCollectAmendNode.isChecked());
        SystemSettingManager.getInstance().setIsShowShortcutBarLoftImport(mSbLoftImport.isChecked());
        SystemSettingManager.getInstance().setIsShowShortcutBarOthersPhotograph(mSbOthersPhotograph.isChecked());

        SystemSettingManager.getInstance().setIsShowShortcutBarCollectDetialPoint(mSbCollectDetailPointCollect.isChecked());
        SystemSettingManager.getInstance().setIsShowShortcutBarCollectPPKSurvey(mSbCollectPPKSurvey.isChecked());
        SystemSettingManager.getInstance().setIsShowShortcutBarOthersNtripSetting(mSbOthersNtripSetting.isChecked());
        SystemSettingManager.getInstance().setIsShowShortcutBarOthersSketch(mSbOthersSketch.isChecked());
    }
}
