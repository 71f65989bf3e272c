/*
 * Holds two on/off settings, the user-experience-improvement opt-in and automatic update checking,
 * and writes them as one delimited string that AboutParametersSettingInfo splits back into a new
 * instance.
 */
package com.meldara.gis.systemsetting.model.SettingItemsInfo;

import java.io.Serializable;

/**
 * 关于参数信息
 */

public class AboutParametersInfo implements Serializable{
    private String semicolon=";";//分号
    /**
     * Both flags stay false until they are set.
     */
    public AboutParametersInfo()
    {

    }
    public AboutParametersInfo(boolean isExperienceImprovementOpened, boolean isAutoCheckUpdate) {

        this.mExperienceImprovementOpened = isExperienceImprovementOpened;
        this.mAutoCheckUpdate = isAutoCheckUpdate;
    }

    public boolean isExperienceImprovementOpened() {//是否打开"参加用户体验改善计划"
        return mExperienceImprovementOpened;
    }

    public void setExperienceImprovementOpened(boolean experienceImprovementOpened) {
        this.mExperienceImprovementOpened = experienceImprovementOpened;
    }

    public boolean isAutoCheckUpdate() {//是否自动检测新版本
        return mAutoCheckUpdate;
    }

    public void setAutoCheckUpdate(boolean autoCheckUpdate) {
        this.mAutoCheckUpdate = autoCheckUpdate;
    }

    private boolean mExperienceImprovementOpened;//是否打开"参加用户体验改善计划"
    private boolean mAutoCheckUpdate;//是否自动检测新版本


    @Override
    public String toString() {
        String aboutParametersInfoStr="";
        // Writes the experience flag first and the update flag second, each followed by ';', so
        // both on gives "true;true;"; the parser reads index 0 and index 1 in this same order.
        aboutParametersInfoStr+=mExperienceImprovementOpened+semicolon;
        aboutParametersInfoStr+=mAutoCheckUpdate+semicolon;

        return aboutParametersInfoStr;
    }
}
