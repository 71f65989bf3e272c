/*
 * Binds each settings category to a title and a nested SystemSettingItemAdapter, and turns a tap
 * on a nested item into a launch. The launch path reads the item's class name. Two configured
 * names are treated as package names: they are started as separate apps when installed, with a
 * toast when they are not. Any other name is loaded with Class.forName and started as an activity.
 * For seven configured class names, the intent first gets extras: either the stored screen
 * orientation and stay-awake flag from SystemSettingInfoManager, or data filled in by the
 * IGetDataCallBack set through setGetDataCallBack.
 */
package com.meldara.gis.systemsetting.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.meldara.controlset.adapter.BaseClassifyRecyclerViewAdapter;
import com.meldara.controlset.adapter.BaseItemRecyclerViewAdapter;
import com.meldara.controlset.utils.ToastHelper;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.GPSSettingParametersInfo;
import com.meldara.gis.systemsetting.model.SettingItemsInfo.ScreenParametersInfo;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.gis.systemsetting.presenter.SystemSettingInfoManager;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.adapter.IGetDataCallBack;
import com.meldara.utils.SystemHelper;

import java.util.List;

public class SystemSettingClassifyAdapter extends BaseClassifyRecyclerViewAdapter {

    /**
     * These are the extra keys under which the launched activity receives the orientation value
     * and the stay-awake flag.
     */
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    public static final String SCREENON_TAG = "ScreenOn_Tag";
    /**
     * Field initializers run after the super constructor, so this reads mArrayList as the base
     * constructor left it. The unchecked cast assumes the list holds SystemSettingClassify
     * entries.
     */
    private List<SystemSettingClassify> mSystemSettingClassifies = (List<SystemSettingClassify>)mArrayList;
    public SystemSettingClassifyAdapter(Activity activity, List<?> arrayList) {
        super(activity, arrayList);
    }

    //数据回调
    private IGetDataCallBack mGetDataCallBack;
    public void setGetDataCallBack(IGetDataCallBack mGetDataCallBack) {
        this.mGetDataCallBack = mGetDataCallBack;
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, int position) {
        holder.mClassifyTextView.setText(mSystemSettingClassifies.get(position).getTitle());
        // A new item adapter is built on every bind, and its item clicks are routed back to
        // openSettingDetails.
        SystemSettingItemAdapter itemAdapter = new SystemSettingItemAdapter(mActivity,mSystemSettingClassifies.get(position).getSystemSettingInfos());
        itemAdapter.setOnItemClickListener(new BaseItemRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, Object data) {
                openSettingDetails(v, (SystemSettingInfo)data);
            }
        });
        //横向和竖向适配
        if(SystemHelper.isOrientationPortrait(mActivity)){
            // Portrait lays the items out in a single column; any other orientation uses a
            // two-column grid.
            holder.mSettingsClassifyList.setLayoutManager(new LinearLayoutManager(mActivity));
        }else{
            holder.mSettingsClassifyList.setLayoutManager(new GridLayoutManager(mActivity,2));
        }
        holder.mSettingsClassifyList.setAdapter(itemAdapter);

    }

    private void openSettingDetails(View v,SystemSettingInfo systemSettingInfo) {
        try {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            String className = systemSettingInfo.getClassName();

            //判断连接包名
            String satelliteInfoPackageName = mActivity.getString(R.string.activity_system_settings_item_satellite_info_package_name);
            String sysReigsterPackageName = mActivity.getString(R.string.activity_system_settings_item_system_registration_package_name);
            // The satellite-info and system-registration entries carry package names, not class
            // names. They are checked for installation and launched as separate apps, and the
            // method returns here so that Class.forName never sees them.
            if(className.equals(satelliteInfoPackageName) || className.equals(sysReigsterPackageName)) {
                if ((className.equals(satelliteInfoPackageName) && !SystemHelper.isAppInstalledPackageName(mActivity, mActivity.getString(R.string.activity_system_settings_item_satellite_info_package_name)))
                        || (className.equals(sysReigsterPackageName) && !SystemHelper.isAppInstalledPackageName(mActivity, mActivity.getString(R.string.activity_system_settings_item_system_registration_package_name)))) {
                    // The item's title fills the format placeholder of the not-exists message.
                    ToastHelper.showShortToast(String.format(mActivity.getString(R.string.activity_system_settings_item_activity_not_exists),systemSettingInfo.getTitle()));
                }else{
                    SystemHelper.startAppFromPackageName(mActivity,className);
                }
                return;
            }
            // A class name that cannot be loaded throws ClassNotFoundException. It is logged
            // through LogUtil and printed below, and nothing is started.
            intent.setClass(mActivity, Class.forName(className));

            // Only these seven screens get extras. Every other class starts with an intent that
            // carries only its target.
            if(className.equals(mActivity.getString(R.string.activity_system_settings_item_satellite_info_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_system_registration_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_external_gps_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_tools_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_cors_manager_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_base_setting_coord_system_class_name))
                    || className.equals(mActivity.getString(R.string.activity_system_settings_item_base_setting_dic_class_name))
                    ){

                //开启新页面之前，获取之前的屏幕信息
                try {
                    // Any exception while reading the stored screen parameters, or thrown by the
                    // data callback, is printed here. The activity still starts, possibly with
                    // fewer extras.
                    ScreenParametersInfo screenParametersInfo = SystemSettingInfoManager.getInstance().getScreenParametersSettingInfo().getParameter();
                    int orientation = screenParametersInfo.getOrientation();
                    boolean isScreenOn = screenParametersInfo.isStayAwake();

                    if(className.equals(mActivity.getString(R.string.activity_system_settings_item_satellite_info_class_name))){
                        intent.putExtra(ORIENTATION_TAG,orientation);
                        intent.putExtra(SCREENON_TAG,isScreenOn);
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_system_registration_class_name))){
                        intent.putExtra(ORIENTATION_TAG,orientation);
                        intent.putExtra(SCREENON_TAG,isScreenOn);
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_tools_class_name))){
                        intent.putExtra(ORIENTATION_TAG,orientation);
                        intent.putExtra(SCREENON_TAG,isScreenOn);
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_external_gps_class_name))){
                        intent.putExtra(ORIENTATION_TAG,orientation);
                        intent.putExtra(SCREENON_TAG,isScreenOn);
                        GPSSettingParametersInfo parametersInfo = SystemSettingInfoManager.getInstance().getGPSSettingParametersSettingInfo().getParameter();
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_cors_manager_class_name))){
                        intent.putExtra(ORIENTATION_TAG,orientation);
                        intent.putExtra(SCREENON_TAG,isScreenOn);
                        GPSSettingParametersInfo parametersInfo = SystemSettingInfoManager.getInstance().getGPSSettingParametersSettingInfo().getParameter();
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_base_setting_coord_system_class_name))){
                        // The coordinate-system and dictionary screens get their extras from the
                        // callback instead of the screen parameters. Without a callback they start
                        // with no extras.
                        if (mGetDataCallBack != null){
                            mGetDataCallBack.getCoordinateSystemActivityData(intent);
                        }
                    }else if(className.equals(mActivity.getString(R.string.activity_system_settings_item_base_setting_dic_class_name))){
                        if (mGetDataCallBack != null){
                            mGetDataCallBack.getDicManagerActivityData(intent);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Reached for every class that loaded, whether or not extras were added.
            mActivity.startActivity(intent);

        } catch (ClassNotFoundException e) {
            LogUtil.addError(e, "SystemSettingClassifyAdapter.java", "openSettingDetails()");
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from the package helpers is only printed, and nothing is
            // started.
            e.printStackTrace();
        }
    }
}
