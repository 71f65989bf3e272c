/*
 * Models one settings category: a BaseClassify whose item list holds SystemSettingInfo entries. It
 * gives typed accessors over the parent's list and a tab-separated text dump of the category.
 */
package com.meldara.gis.systemsetting.model;

import com.meldara.controlset.base.BaseClassify;

import java.util.List;

/**
 * 系统设置类
 */
public class SystemSettingClassify extends BaseClassify
{
    private List<SystemSettingInfo> mSystemSettingInfos = null;

    public SystemSettingClassify()
    {

    }

    public SystemSettingClassify(String id, String title, List<SystemSettingInfo> systemSettingInfos)
    {
        super(id, title, systemSettingInfos);
    }

    public List<SystemSettingInfo> getSystemSettingInfos()
    {
        // Unchecked cast of the parent's list. An element of another type fails only when it is
        // read as a SystemSettingInfo.
        return (List<SystemSettingInfo>) super.getClassifyArrayList();
    }

    public void setSystemSettingInfos(List<SystemSettingInfo> systemSettingInfos)
    {
        super.setClassifyArrayList(systemSettingInfos);
    }

    @Override
    public String toString()
    {
        // Example: title Map with one item Zoom whose parameters print as 3 gives Map, tab, Zoom,
        // tab, 3. With no list it gives Map, tab, null.
        String resultTitle = this.mTitle;


        if (getSystemSettingInfos() == null)
        {
            resultTitle += "\t" + "null";
        } else
        {
            for (SystemSettingInfo systemSettingInfo : getSystemSettingInfos())
            {
                resultTitle += "\t" + systemSettingInfo.getTitle() + "\t" + systemSettingInfo.getParameters();
            }
        }

        return resultTitle;
    }
}
