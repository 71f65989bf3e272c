/*
 * Serializable root of the system settings: a version string plus a list of categories. The list
 * getter creates an empty list on demand, so callers never get null. The setter copies the given
 * elements into the held list.
 */
package com.meldara.gis.systemsetting.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置类
 */
public class SystemSettings implements Serializable
{
    private String mVersion;

    private List<SystemSettingClassify> mSystemSettingClassifies = null;

    public SystemSettings()
    {

    }

    public SystemSettings(String version, List<SystemSettingClassify> systemSettingClassifies)
    {
        mVersion = version;
        // Stores the caller's list itself, unlike the setter, so later changes to that list show
        // up here.
        mSystemSettingClassifies = systemSettingClassifies;
    }

    public String getVersion()
    {
        return mVersion;
    }

    public void setVersion(String version)
    {
        mVersion = version;
    }

    public List<SystemSettingClassify> getSystemSettingInfos()
    {
        if (this.mSystemSettingClassifies == null)
            this.mSystemSettingClassifies = new ArrayList<>();

        return mSystemSettingClassifies;
    }

    public void setSystemSettingInfos(List<SystemSettingClassify> systemSettingClassifies)
    {
        // Replaces the contents in place, so a list obtained earlier from the getter sees the new
        // elements. A null argument throws NullPointerException in the loop.
        if (this.mSystemSettingClassifies == null)
            this.mSystemSettingClassifies = new ArrayList<>();

        if (!mSystemSettingClassifies.isEmpty())
            this.mSystemSettingClassifies.clear();

        for (SystemSettingClassify systemSettingClassify : systemSettingClassifies)
        {
            this.mSystemSettingClassifies.add(systemSettingClassify);
        }
    }
}
