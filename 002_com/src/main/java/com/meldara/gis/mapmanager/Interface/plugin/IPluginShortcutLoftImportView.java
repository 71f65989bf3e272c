/*
 * Loft point import view that starts and stops the import. Unlike the other shortcut views, its
 * toolbar toggle takes a second flag, isTrigger.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPluginShortcutLoftImportView extends IPluginContract.IPluginView {
    /**
     * 设置底图Toolbar是否显示
     * @param isShow
     */
    void setBackgroundInfo(boolean isShow,boolean isTrigger);

    /**
     * 开始导入放样点
     */
    void startGetLoftingPointPointActivity();

    /**
     * 结束导入放样点
     */
    void stopImport();
}
