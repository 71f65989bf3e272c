package com.meldara.gis.mapmanager.Interface.plugin;

/**
 * 全屏显示图形
 */
public interface IPluginFullView extends IPluginContract.IPluginView {

    /**
     * 显示图形
     */
    void fullFigure();
}
