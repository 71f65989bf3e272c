/*
 * Auto-collection presenter that adds one entry point, which starts automatic collection from an
 * AutomaticAcquisitionInfo settings object.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import com.meldara.gis.systemsetting.model.SettingItemsInfo.AutomaticAcquisitionInfo;

public interface IPluginCollectAutoPresenter extends IPluginContract.IPluginPresenter {

    //开始自动采集
    void startAutoCollect(AutomaticAcquisitionInfo mAutoInfo);
}
