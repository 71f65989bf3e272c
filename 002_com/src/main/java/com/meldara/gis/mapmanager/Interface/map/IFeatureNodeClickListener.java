package com.meldara.gis.mapmanager.Interface.map;

import com.meldara.gis.mapmanager.Entity.CoordinatePoint;

/**
 * 要素节点点击，回调节点信息
 *
 */
public interface IFeatureNodeClickListener {

    /**
     * 要素节点点击，回调节点信息
     * @param info 节点信息
     */
    void featureNodeClickCallBack(final CoordinatePoint info);
}
