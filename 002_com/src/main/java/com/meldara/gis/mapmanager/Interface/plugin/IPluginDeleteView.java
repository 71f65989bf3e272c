/*
 * Delete view that shows a dialog for a String-to-int[] map of items. It reports the run through
 * separate start, stop, failed and successful callbacks.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import java.util.Map;

public interface IPluginDeleteView extends IPluginContract.IPluginView {

    /**
     * 显示删除界面
     */
    void showDeleteDialog(Map<String, int[]> map);

    /**
     * 删除开始
     */
    void showDeleteStart();

    /**
     * 删除停止
     */
    void showDeleteStop();

    /**
     * 删除失败
     */
    void showDeleteFailed();

    /**
     * 删除成功
     */
    void showDeleteSuccessful();

}
