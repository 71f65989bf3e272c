/*
 * Capture-collection presenter that records a whole array of f643Point values in a single call.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import EMap.IO_Base.IEStruct;

public interface IPluginCollectCatchPresenter  extends IPluginContract.IPluginPresenter{

    /**
     * 采集点记录点
     */
    void collectPoint(IEStruct.f643Point[] points);
}
