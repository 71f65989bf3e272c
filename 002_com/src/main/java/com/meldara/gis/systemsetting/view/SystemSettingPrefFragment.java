/*
 * Builds the settings list from R.xml.system_setting_pref and, when a row is tapped, opens the
 * screen named in that row's extras. onCreate first removes the track export and replay rows when
 * ProjectEntity has no instance. Every tap goes through onPreferenceTreeClick to
 * openSettingDetails. Two targets are package names launched as separate apps if installed. The
 * other targets are class names resolved with Class.forName; some of them get orientation and
 * stay-awake extras, some get extras from the host callback, and two only show a "coming soon"
 * toast. The coordinate-system and dictionary screens get host data only if setGetDataCallBack was
 * called before the tap.
 */
package com.meldara.gis.systemsetting.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.Nullable;

import com.meldara.controlset.utils.ToastHelper;
import com.meldara.database.ProjectEntity;
import com.meldara.gis.systemsetting.R;
import com.meldara.gis.systemsetting.presenter.SystemSettingManager;
import com.meldara.log.LogUtil;
import com.meldara.peripheral.adapter.IGetDataCallBack;
import com.meldara.register.RegisterMainActivity;
import com.meldara.utils.SystemHelper;

/**
 * 功能：设置列表（通过PreferenceFragment）
 */
public class SystemSettingPrefFragment extends PreferenceFragment {

    /**
     * Set by the host through setGetDataCallBack; used only to fill intents for the
     * coordinate-system and dictionary screens, and skipped when null.
     */
    private IGetDataCallBack mGetDataCallBack;

    //平板朝向
    public static final String ORIENTATION_TAG = "Orientation_Tag";
    //屏幕常亮
    public static final String SCREENON_TAG = "ScreenOn_Tag";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.system_setting_pref);

        // When ProjectEntity has no instance, the export and replay rows are removed from the
        // track-manager category.
        if (ProjectEntity.getInstance() == null) {
            //删除组中不要的数据
            removePreference(getString(R.string.system_setting_key_spcat_track_manager), getString(R.string.system_setting_key_spsc_track_export));
            removePreference(getString(R.string.system_setting_key_spcat_track_manager), getString(R.string.system_setting_key_spsc_track_replay));
        }
    }

    private void openSettingDetails(Preference preference) {
        try {
            Intent intent = new Intent();
            Bundle bundle = preference.getExtras();
            // Each preference names its target in an extras entry whose key is a string resource;
            // for two items this value is a package name, for the rest a class name.
            String className = (String) bundle.get(getString(R.string.activity_class_name));
            //卫星信息和单机移动版的注册通过包名打开
            String satelliteInfoPackageName = getString(R.string.activity_system_settings_item_satellite_info_package_name);
            String systemRegistPackageName = getString(R.string.activity_system_settings_item_system_registration_package_name);
            // Package-name targets are started as separate apps; if the package is not installed,
            // a toast shows the preference title instead. Either way the method returns here, so
            // startActivity below is not reached.
            if (className.equals(satelliteInfoPackageName) || className.equals(systemRegistPackageName)) {
                if ((className.equals(satelliteInfoPackageName) && !SystemHelper.isAppInstalledPackageName(getActivity(), getString(R.string.activity_system_settings_item_satellite_info_package_name))) ||
                        (className.equals(systemRegistPackageName) && !SystemHelper.isAppInstalledPackageName(getActivity(), getString(R.string.activity_system_settings_item_system_registration_package_name)))) {
                    String message = String.format(getString(R.string.activity_system_settings_item_activity_not_exists), preference.getTitle());
                    showSnackBar(message);
                    return;
                } else {
                    SystemHelper.startAppFromPackageName(getActivity(), className);
                    return;
                }
            } else {
                // A name that is not on the classpath makes Class.forName throw
                // ClassNotFoundException, which is logged below, and nothing opens.
                intent.setClass(getActivity(), Class.forName(className));
                // Only these seven screens get extra data; any other class is started with an
                // intent that carries only its class.
                if (className.equals(getString(R.string.activity_system_settings_item_satellite_info_class_name)) || className.equals(getString(R.string.activity_system_settings_item_system_registration_class_name))
                        || className.equals(getString(R.string.activity_system_settings_item_external_gps_class_name)) || className.equals(getString(R.string.activity_system_settings_item_tools_class_name))
                        || className.equals(getString(R.string.activity_system_settings_item_cors_manager_class_name)) || className.equals(getString(R.string.activity_system_settings_item_base_setting_coord_system_class_name))
                        || className.equals(getString(R.string.activity_system_settings_item_base_setting_dic_class_name))) {
                    try {
                        // Orientation and stay-awake are read once and copied to five of the
                        // screens under ORIENTATION_TAG and SCREENON_TAG. A failure in this block
                        // is printed, and the activity still starts with whatever extras were
                        // added.
                        int orientation = SystemSettingManager.getInstance().getOrientation();
                        boolean isScreenOn = SystemSettingManager.getInstance().isStayAwake();
                        if (className.equals(getString(R.string.activity_system_settings_item_satellite_info_class_name))) {
                            intent.putExtra(ORIENTATION_TAG, orientation);
                            intent.putExtra(SCREENON_TAG, isScreenOn);
                        } else if (className.equals(getString(R.string.activity_system_settings_item_system_registration_class_name))) {
                            // Clears RegisterMainActivity's from-start flag before the
                            // registration screen is launched.
                            RegisterMainActivity.setIsFromStartActivity(false);
                            intent.putExtra(ORIENTATION_TAG, orientation);
                            intent.putExtra(SCREENON_TAG, isScreenOn);
                        } else if (className.equals(getString(R.string.activity_system_settings_item_tools_class_name))) {
                            intent.putExtra(ORIENTATION_TAG, orientation);
                            intent.putExtra(SCREENON_TAG, isScreenOn);
                        } else if (className.equals(getString(R.string.activity_system_settings_item_external_gps_class_name))) {
                            intent.putExtra(ORIENTATION_TAG, orientation);
                            intent.putExtra(SCREENON_TAG, isScreenOn);
                        } else if (className.equals(getString(R.string.activity_system_settings_item_cors_manager_class_name))) {
                            intent.putExtra(ORIENTATION_TAG, orientation);
                            intent.putExtra(SCREENON_TAG, isScreenOn);
                        } else if (className.equals(getString(R.string.activity_system_settings_item_base_setting_coord_system_class_name))) {
                            // The coordinate-system and dictionary screens take their extras from
                            // the host callback instead of the shared orientation and stay-awake
                            // values.
                            if (mGetDataCallBack != null) {
                                mGetDataCallBack.getCoordinateSystemActivityData(intent);
                            }
                        } else if (className.equals(getString(R.string.activity_system_settings_item_base_setting_dic_class_name))) {
                            if (mGetDataCallBack != null) {
                                mGetDataCallBack.getDicManagerActivityData(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (className.equals(getString(R.string.activity_system_settings_item_network_backup_class_name)) || className.equals(getString(R.string.activity_system_settings_item_ecs_class_name))) {
                    ToastHelper.showShortToast("coming soon");
                    return;
                }
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            // A bad class name is logged with a fixed source label and then swallowed.
            LogUtil.addError(e, "SystemSettingClassifyAdapter.java", "openSettingDetails()");
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        openSettingDetails(preference);
        // Returning true tells the framework the click is handled, so the default preference
        // handling does not run after openSettingDetails.
        return true;
    }

    public void setGetDataCallBack(IGetDataCallBack callBack) {
        mGetDataCallBack = callBack;
    }

    protected void showSnackBar(String message) {
        ToastHelper.showShortToast(message);
    }

    /**
     * The category key must name a PreferenceCategory, because the lookup result is cast to that
     * type.
     */
    public void removePreference(String preferenceCategoryKey, String preferenceKey) {
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(preferenceCategoryKey);
        preferenceCategory.removePreference(findPreference(preferenceKey));
    }

    public void addPreference(String preferenceCategoryKey, String preferenceKey) {
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(preferenceCategoryKey);
        preferenceCategory.addPreference(findPreference(preferenceKey));
    }
}
