/*
 * Map query view: it has calls to start and stop a query, and selectDatas receives the selected
 * items as a String-to-int[] map.
 */
package com.meldara.gis.mapmanager.Interface.plugin;

import java.util.Map;

public interface IPluginQueryView  extends IPluginContract.IPluginView{

    /**
     * 开始查询
     */
    void startMapQuery();

    /**
     * 查询的数据
     * @param selectDataMap
     */
    void selectDatas(Map<String, int[]> selectDataMap);

    /**
     * 结束查询
     */
    void stopMapQuery();
}
