/*
 * Rewrites the whole settings XML file whenever one setting item changes. It works on the group
 * list from SystemSettingInfoManager.getSystemSettings, swaps in the changed item by title in
 * every group, and hands all the groups to SettingXMLHelper to write to the manager's file path.
 */
package com.meldara.gis.systemsetting.presenter;

import android.content.Context;

import com.meldara.gis.systemsetting.model.SettingXMLHelper;
import com.meldara.gis.systemsetting.model.SystemSettingClassify;
import com.meldara.gis.systemsetting.model.SystemSettingInfo;
import com.meldara.log.LogUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SaveSettingHelper {

    private static final String TAG = SaveSettingHelper.class.getSimpleName();
    private List<SystemSettingClassify> mSystemSettingClassifies = new ArrayList<>();
    private SettingXMLHelper mSettingXMLHelper;
    private Context mContext;
    private SystemSettingInfoManager mSystemSettingInfoManager;

    public SaveSettingHelper(Context context, SystemSettingInfoManager systemSettingInfoManager) {
        this.mContext = context;
        mSettingXMLHelper = new SettingXMLHelper(mContext);
        mSystemSettingInfoManager = systemSettingInfoManager;
        if (!mSystemSettingClassifies.isEmpty()) {
            mSystemSettingClassifies.clear();
        }
        // The field holds whatever list getSystemSettings returned here; if that is null or empty,
        // every later save returns without writing.
        mSystemSettingClassifies = SystemSettingInfoManager.getSystemSettings();
    }

    public void saveSettingsToXML(SystemSettingInfo systemSettingInfo) {
        if (mSystemSettingClassifies == null || mSystemSettingClassifies.isEmpty()) {
            return;
        }
        List<SystemSettingClassify> systemSettingClassifies = new ArrayList<>();
        for (SystemSettingClassify classify:mSystemSettingClassifies) {
            List<SystemSettingInfo> systemSettingInfos = new ArrayList<>();
            List<SystemSettingInfo> systemSettingInfosList = classify.getSystemSettingInfos();
            for (SystemSettingInfo info:systemSettingInfosList) {
                // Titles are compared case-insensitively, and every entry with a matching title is
                // replaced. Example: a group holding Units and Theme, saved with an item titled
                // theme, becomes Units and that item. A title that matches nothing still causes a
                // full rewrite.
                if (info.getTitle().equalsIgnoreCase(systemSettingInfo.getTitle())) {
                    systemSettingInfos.add(systemSettingInfo);
                } else {
                    systemSettingInfos.add(info);
                }
                // The same growing list is set on each pass, so the group ends up with the full
                // rebuilt list. This changes the group objects held in mSystemSettingClassifies,
                // so later saves build on earlier replacements.
                classify.setSystemSettingInfos(systemSettingInfos);
            }
            systemSettingClassifies.add(classify);
        }
        try {
            // A new FileOutputStream on the manager's path empties the file first. Any exception
            // is printed and logged, and the caller is not told.
            mSettingXMLHelper.setSettingToXML(systemSettingClassifies, new FileOutputStream(SystemSettingInfoManager.getFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.addError(e,TAG,"saveSettingsToXML(SystemSettingInfo systemSettingInfo)");
        }

    }
}
