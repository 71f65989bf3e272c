/*
 * View for the amend plugin, with one call for collection starting and one for it stopping.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginAmendView  extends IPluginContract.IPluginView{

    /**
     * 开始采集
     */
    void showAmendStart();

    /**
     * 停止采集
     */
    void showAmendStop();
}
