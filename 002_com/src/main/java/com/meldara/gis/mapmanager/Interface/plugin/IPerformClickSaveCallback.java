/*
 * Single-method callback through which a caller triggers a save, as the save click would.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

public interface IPerformClickSaveCallback {

    /**
     * 执行点击保存
     */
    void performClickSave();
}
