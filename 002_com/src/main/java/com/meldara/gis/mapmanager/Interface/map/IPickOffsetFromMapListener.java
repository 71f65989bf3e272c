/*
 * Receives MetadataInfo picked from the map for a gravel offset, and a signal to remove it.
 */
package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.trackmanager.model.GpsData.MetadataInfo;

/**用于碎石偏移拾取点
 *
 */
public interface IPickOffsetFromMapListener {

    /**添加元数据
     * @param initData
     */
    void addMetaInfo(final MetadataInfo initData);

    void removeMetaInfo();
}
