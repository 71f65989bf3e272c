/*
 * Delete presenter: deleteData takes a String-to-int[] map, the same shape the delete dialog and
 * the query results use.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import java.util.Map;

public interface IPluginDeletePresenter extends IPluginContract.IPluginPresenter {
    /**
     * 删除数据
     *
     * @param map
     */
    void deleteData(Map<String, int[]> map);
}
